/*
 * Shows a feed of posts in a ListView and lets the user like, comment on, reply to and delete them
 * through a WbItemPresenter. getView binds one TweetParam per row and attaches click handlers that
 * call the presenter. The presenter reports back through the WbItemView callbacks, which swap or
 * remove the matching entry (matched by tid) in the shared list and call notifyDataSetChanged so
 * rows rebind. A single reusable PopupWindow holds the comment editor for both new comments and
 * replies.
 */
package com.valletro.dagan.module.weibo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.adapter.BaseAdapterHelper;
import com.valletro.dagan.common.adapter.QuickAdapter;
import com.valletro.dagan.common.utils.DateTimeUtils;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.materialwidget.DialogAction;
import com.valletro.dagan.common.view.materialwidget.MaterialDialog;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.TweetParam;
import com.valletro.dagan.entity.param.WbCommentParam;
import com.valletro.dagan.entity.param.WbDigParam;
import com.valletro.dagan.entity.param.WbImageParam;
import com.valletro.dagan.entity.result.ResultTweet;
import com.valletro.dagan.module.main.adapter.MyGridView;
import com.valletro.dagan.module.main.adapter.SubListView;
import com.valletro.dagan.module.weibo.presenter.WbItemPresenter;
import com.valletro.dagan.module.weibo.presenter.impl.WbItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view half of the presenter pair: it hands its own instance to attachView, so every
 * presenter result arrives in the on...Success and onFailure methods below.
 */
public class WBListViewAdapter extends BaseAdapter implements WbItemView {
    private LayoutInflater mInflater;
    /**
     * Side length in pixels of one image cell, computed once in the constructor and reused by both
     * grid sizing methods.
     */
    private int wh;
    private Activity context;
    private List<TweetParam> list;
    private GridViewAdapter gridViewAdapter;
    private DigGridViewAdapter digGridViewAdapter;
    /**
     * Rebuilt for every row that has comments, so this field only ever refers to the adapter of
     * the most recently bound row.
     */
    private QuickAdapter<WbCommentParam> commAdapter;
    /**
     * Created lazily by onShowPopup and reused for every later comment or reply, so the comment
     * callbacks can only dismiss it after onShowPopup has run at least once.
     */
    PopupWindow popWindow;
    View commentView;
    WbItemPresenter presenter;

    /**
     * The list reference is stored as given, so the caller and this adapter share it and every
     * edit made here shows in the caller's list. The cell width divides the screen width, minus
     * Dp2Px(context, 99), into three; with a 1080 screen width and a Dp2Px result of 297, wh = 783
     * / 3 = 261.
     */
    public WBListViewAdapter(Activity context, List<TweetParam> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        int screenWidth = SysUtils.getScreenWidth(context);
        wh = (screenWidth - SysUtils.Dp2Px(context, 99.0F)) / 3;
        this.list = list;
        presenter = new WbItemPresenter();
        presenter.attachView(this);
    }

    /**
     * Returns the same list instance the adapter edits, not a snapshot.
     */
    public List<TweetParam> getlist() {
        return this.list;
    }

    @Override
    public int getCount() {
        return list == null ? 0
                : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null
                : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id when a list is present.
        return list == null ? null
                : position;
    }

    private boolean isDoing = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (list.size() == 0) {
            return null;
        }
        // Reuses the recycled row's ViewHolder when one is passed in, so findViewById runs only
        // when a row is first inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_weibo, null);
            holder = new ViewHolder();

            holder.headphoto = (RoundImageView) convertView
                    .findViewById(R.id.info_iv_head);
            holder.disName = (TextView) convertView.findViewById(R.id.info_tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.info_tv_time);
            holder.content = (CLEmojiTextView) convertView.findViewById(R.id.info_tv_content);
            holder.rl4 = (RelativeLayout) convertView.findViewById(R.id.rl4);
            holder.rl4h = (RelativeLayout) convertView.findViewById(R.id.rl4h);
            holder.rl3 = (RelativeLayout) convertView.findViewById(R.id.rl3);
            holder.rl5 = (RelativeLayout) convertView.findViewById(R.id.rl5);
            holder.partType = (RoundImageView) convertView.findViewById(R.id.partType);
            holder.delete = (TextView) convertView.findViewById(R.id.delete);
            holder.gv_images = (MyGridView) convertView.findViewById(R.id.gv_images);
            holder.gv_digs = (MyGridView) convertView.findViewById(R.id.gv_digs);

            holder.commList = (SubListView) convertView.findViewById(R.id.commList);
            holder.dig = (TextView) convertView.findViewById(R.id.dig);

            holder.comment = (TextView) convertView.findViewById(R.id.comment);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TweetParam tweetParam = list.get(position);
        String name = null;
        String time = null;
        String content = null;
        String headpath = null;
        List<WbImageParam> contentImages = new ArrayList<>();

        // Fields default to null so the empty-text branches below apply when no post is present.
        if (tweetParam != null) {
            name = tweetParam.nickname;
            time = tweetParam.dateline;
            content = tweetParam.content;
            headpath = tweetParam.face_url;
            contentImages = tweetParam.imageList;
        }
        if (name != null && !name.equals("")) {
            holder.disName.setText(name);
        } else {
            holder.disName.setText("");
        }
        // The badge shows for any nonzero is_party_member value, not only 1.
        if (tweetParam.is_party_member == 0)
            holder.partType.setVisibility(View.GONE);
        else
            holder.partType.setVisibility(View.VISIBLE);

        // Picks the filled or empty like icon from ifdig; setBounds is needed because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        if (tweetParam.ifdig == 0) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.weibo_zan_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.dig.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.weibo_zan_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.dig.setCompoundDrawables(drawable, null, null, null);
        }
        holder.dig.setText(String.valueOf(tweetParam.digcounts));
        // The listener captures the TweetParam bound at this moment; after onDigSuccess swaps in
        // the returned object and notifies, the row rebinds and captures the new one, so the next
        // tap sends the opposite action.
        holder.dig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String action;
                if (tweetParam.ifdig == 0) {
                    action = "dig";
                } else {
                    action = "undig";
                }
                presenter.dig(action, tweetParam);
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPopup(v, tweetParam, null);
            }
        });
        // Deletion waits for the positive button of the confirmation dialog; dismissing or
        // choosing the negative button sends nothing.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context)
                        .content("是否删除此动态？")
                        .positiveText("是")
                        .negativeText("否")
                        .positiveColorRes(R.color.text_color_red)
                        .negativeColorRes(R.color.text_color_red)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                presenter.del(tweetParam);
                            }
                        }).show();
            }
        });

        // The image block is hidden for a null or empty image list, and initInfoImages only runs
        // when there is at least one image.
        if (contentImages != null && contentImages.size() > 0) {
            holder.rl4.setVisibility(View.VISIBLE);
            initInfoImages(holder.gv_images, contentImages);
        } else {
            holder.rl4.setVisibility(View.GONE);
        }


        // The delete button shows only on posts whose uid equals the signed-in uid held in
        // EntityConstants.
        if (tweetParam.uid == EntityConstants.uid) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }


        // dateline must be a numeric string, because Long.parseLong throws NumberFormatException
        // on anything else.
        if (time != null && !time.equals("")) {
            holder.time.setText(DateTimeUtils.formatFriendly(Long.parseLong(time)));
        } else {
            holder.time.setText("");
        }
        if (content != null && !content.equals("")) {
            holder.content.setText(content);
        } else {
            holder.content.setText("");
        }
        if (headpath != null && !headpath.equals("")) {
            DisplayUtils.displayLowQualityInImageDefaultFace(headpath, holder.headphoto);
        } else {
            holder.headphoto.setImageResource(R.drawable.icon_face_default);
        }
        holder.headphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWbPerson(context, tweetParam.uid);
            }
        });
        if (tweetParam.digList != null && tweetParam.digList.size() > 0) {
            holder.rl4h.setVisibility(View.VISIBLE);
            initDigList(holder.gv_digs, tweetParam.digList);
        } else {
            holder.rl4h.setVisibility(View.GONE);
        }
        // The comment counter shows the number of comments in the list, and "0" when there are
        // none.
        if (tweetParam.commentList != null && tweetParam.commentList.size() > 0) {
            holder.rl5.setVisibility(View.VISIBLE);
            holder.comment.setText("" + tweetParam.commentList.size());
            commAdapter = new QuickAdapter<WbCommentParam>(context, R.layout.item_wb_comment) {
                @Override
                protected void convert(BaseAdapterHelper helper, final WbCommentParam item) {
                    // Each comment's header is the nickname, eight spaces, then the friendly time.
                    // The body wraps the nickname in a span so CommentSpanClick can handle taps on
                    // it, and it strips every ">：" down to ">" in the stored content.
                    helper.setText(R.id.name, item.nickname + "        " + DateTimeUtils.formatFriendly(Long.parseLong(item.dateline)))
                            .setEmojiText(R.id.content, "<span>" + item.nickname + "</span>：" + item.content.replace(">：", ">"))
                            .setSpanClickListener(R.id.content, new CommentSpanClick())
                            .setOnClickListener(R.id.content, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping your own comment asks to delete it by its tid;
                                    // tapping anyone else's opens the reply popup addressed to
                                    // that commenter.
                                    if (item.uid == EntityConstants.uid) {
                                        new MaterialDialog.Builder(context)
                                                .content("是否删除我的评论？")
                                                .positiveText("是")
                                                .negativeText("否")
                                                .positiveColorRes(R.color.text_color_red)
                                                .negativeColorRes(R.color.text_color_red)
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        presenter.commentDel(item.tid, tweetParam);
                                                    }
                                                }).show();
                                    } else {
                                        onShowPopup(v, tweetParam, item);
                                    }
                                }
                            });
                }
            };
            commAdapter.addAll(tweetParam.commentList);
            holder.commList.setAdapter(commAdapter);
            // This row-click path repeats the content-click logic above, so a tap on the row
            // outside the content text gets the same delete-or-reply choice.
            holder.commList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int commentPosition, long id) {
                    if (tweetParam.commentList.get(commentPosition).uid == EntityConstants.uid) {
                        new MaterialDialog.Builder(context)
                                .content("是否删除我的评论？")
                                .positiveText("是")
                                .negativeText("否")
                                .positiveColorRes(R.color.text_color_red)
                                .negativeColorRes(R.color.text_color_red)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        presenter.commentDel(tweetParam.commentList.get(commentPosition).tid, tweetParam);
                                    }
                                }).show();
                    } else {
                        onShowPopup(view, tweetParam, tweetParam.commentList.get(commentPosition));
                    }
                }
            });
        } else {
            holder.rl5.setVisibility(View.GONE);
            holder.comment.setText("0");
        }
        return convertView;

    }


    @Override
    public void onFailure(String e) {
        ToastUtils.show(context, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDigSuccess(TweetParam item) {
        // Replaces only the first entry whose tid matches; if none matches, the list is unchanged
        // but still notified.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tid == item.tid) {
                list.set(i, item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onCommentSuccess(TweetParam item) {
        ToastUtils.show(context, "评论成功", Toast.LENGTH_SHORT);
        // popWindow is always set here in the shown flow, because presenter.comment and
        // replyComment are only called from the popup's send button.
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tid == item.tid) {
                list.set(i, item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first post with a matching tid, so the list shrinks by at most one per call.
     */
    @Override
    public void onDeleSuccess(TweetParam item) {
        ToastUtils.show(context, "删除成功", Toast.LENGTH_SHORT);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tid == item.tid) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The presenter returns the whole updated post, so the row is replaced wholesale rather than
     * having one comment removed locally.
     */
    @Override
    public void onCommentDelSuccess(TweetParam item) {
        ToastUtils.show(context, "删除成功", Toast.LENGTH_SHORT);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tid == item.tid) {
                list.set(i, item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void getWbDetail(ResultTweet resultTweet) {

    }

    /**
     * Caches the row's child views so rebinding a recycled row skips the lookups.
     */
    static class ViewHolder {
        RoundImageView headphoto;
        TextView disName;
        TextView time;
        CLEmojiTextView content;
        RelativeLayout rl4;
        RelativeLayout rl4h;
        RelativeLayout rl3;
        RelativeLayout rl5;
        RoundImageView partType;
        TextView delete;
        MyGridView gv_images;
        MyGridView gv_digs;
        SubListView commList;
        TextView dig;
        TextView comment;
    }

    /**
     * Handles span taps inside comment bodies; a uid span opens that user's page.
     */
    class CommentSpanClick implements CLEmojiTextView.SpanEventer {
        @Override
        public void on_a_click(String url) {

        }

        @Override
        public void on_a_click(int uid) {
            UIHelper.showWbPerson(context, uid);
        }
    }

    /**
     * Sizes the grid to the image count: 1 image gives 1 column of width wh, 2 or 4 give 2 columns
     * of 2*wh plus one Dp2Px(2) gap, and 3 or 5 to 9 give 3 columns of 3*wh plus two gaps. For
     * example, with wh = 261 and a Dp2Px(2) result of 6, four images give 528.
     */
    public void initInfoImages(final MyGridView gv_images, final List<WbImageParam> images) {
        if (images != null && images.size() > 0) {
            int w = 0;
            // Counts above nine match no case, so w stays 0.
            switch (images.size()) {
                case 1: {
                    w = wh;
                    gv_images.setNumColumns(1);
                    break;
                }
                case 2:
                case 4:
                    w = wh * 2 + SysUtils.Dp2Px(context, 2.0F);
                    gv_images.setNumColumns(2);
                    break;
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    w = wh * 3 + SysUtils.Dp2Px(context, 2.0F) * 2;
                    gv_images.setNumColumns(3);
                    break;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            gv_images.setLayoutParams(lp);
            gridViewAdapter = new GridViewAdapter(context, images);
            gv_images.setAdapter(gridViewAdapter);
            gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Builds parallel arrays for the viewer, one entry per image. A thumbnail path
                    // is the last segment of imageurl placed under RootWbThum, so ".../x/a.jpg"
                    // becomes "<RootWbThum>/a.jpg". names takes the last segment of photo, and
                    // urls takes the full photo string.
                    if (images.size() != 0) {
                        int _size = images.size();
                        String[] _thums = new String[_size];
                        String[] _names = new String[_size];
                        String _dir = EntityConstants.RootWbImage.getAbsolutePath();
                        String[] _urls = new String[_size];

                        for (int i = 0; i < images.size(); i++) {
                            WbImageParam _image = images.get(i);
                            _thums[i] = new File(EntityConstants.RootWbThum, _image.imageurl.substring(_image.imageurl.
                                    lastIndexOf('/') + 1)).getAbsolutePath();
                            _names[i] = _image.photo.substring(_image.photo.lastIndexOf('/') + 1);
                            _urls[i] = _image.photo;
                        }
                        // index is the tapped cell's position, so the viewer opens on the image
                        // that was tapped.
                        Intent _intent = new Intent();
                        _intent.setClass(context, Lookpicture.class);
                        _intent.putExtra("index", position);
                        _intent.putExtra("thums", _thums);
                        _intent.putExtra("names", _names);
                        _intent.putExtra("dir", _dir);
                        _intent.putExtra("urls", _urls);
                        _intent.putExtra("show_page_number", true);
                        context.startActivity(_intent);
                    }
                }
            });
        }

    }

    /**
     * Nothing is sized or bound for a null or empty like list, matching the hidden container in
     * getView. A tap on a cell opens the profile of that liker's uid.
     */
    public void initDigList(final MyGridView gv_digs, final List<WbDigParam> digs) {
        if (digs != null && digs.size() > 0) {

            // The like grid is as wide as a three-column image grid, and its seven columns share
            // that width. For example, 261 * 3 + 12 = 795px at density 3.
            int w = wh * 3 + SysUtils.Dp2Px(context, 2.0F) * 2;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            gv_digs.setLayoutParams(lp);

            digGridViewAdapter = new DigGridViewAdapter(context, digs);
            gv_digs.setAdapter(digGridViewAdapter);

            gv_digs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UIHelper.showWbPerson(context, digs.get(position).uid);
                }
            });
        }

    }

    /**
     * cItem selects the mode: null posts a new comment on item, and non-null replies to that
     * comment. Because the view and window are reused, the send and dismiss listeners are
     * reassigned on every call, so they always act on the latest item and cItem.
     */
    public void onShowPopup(final View v, final TweetParam item, final WbCommentParam cItem) {
        if (commentView == null) {
            commentView = context.getLayoutInflater().inflate(R.layout.popwindow_comment, null);
        }
        if (popWindow == null) {
            // 创建一个PopuWidow对象
            popWindow = new PopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Focusable lets the edit view take keyboard input; outside-touchable together with a
        // background lets a tap outside the popup dismiss it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 显示窗口
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
        final CLEmojiEditView popup_live_comment_edit = (CLEmojiEditView) commentView.findViewById(R.id.popup_live_comment_edit);
        final TextView popup_live_comment_send = (TextView) commentView.findViewById(R.id.popup_live_comment_send);
        if (cItem != null)
            popup_live_comment_edit.setHint("@" + cItem.nickname);
        else
            popup_live_comment_edit.setHint("说点什么吧");
        // Empty input sends nothing. The text that is sent comes from get_transfer_text, not the
        // raw getText used for the emptiness check.
        popup_live_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(popup_live_comment_edit.getText().toString())) {
                    String cm = popup_live_comment_edit.get_transfer_text();
                    if (cItem!=null){
                        // A reply is prefixed with the commenter's nickname, so replying to "abc"
                        // with "hi" sends "@abc ：hi" along with that comment's tid.
                        presenter.replyComment("@"+cItem.nickname+" ："+cm,cItem.tid,item);
                    }else {
                        presenter.comment(cm,item);
                    }
                }
            }
        });
        // Closing the popup hides the keyboard and clears the draft, so the next popup opens empty
        // whichever post it targets.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeKeyboard(popup_live_comment_edit.getWindowToken());
                popup_live_comment_edit.setText("");
            }
        });
        // 延迟弹出键盘
        // The keyboard is requested 200 ms after showAtLocation, giving the edit view time to sit
        // in a visible window first.
        popup_live_comment_edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(popup_live_comment_edit);
            }
        }, 200);

    }

    /**
     * Asks the input method to show the keyboard for the given view with no flags.
     */
    private void showKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }

    /**
     * Hides the keyboard attached to the given window token, and skips the call if no input method
     * service is returned.
     */
    private void closeKeyboard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0); //隐藏键盘
        }
    }

    /**
     * Inserts at index 0, so the newest post appears first.
     */
    public void addNewData(TweetParam newItem) {
        list.add(0, newItem);
        notifyDataSetChanged();
    }

    /**
     * Appends after existing rows, keeping the current order.
     */
    public void addAll(List<TweetParam> elem) {
        list.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list itself, so the caller's list is emptied too.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}
