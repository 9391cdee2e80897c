/*
 * Binds a list of posts (TweetParam) to item_weibo rows, where each row shows the author, time,
 * text, an image grid, a grid of likers and a nested comment list. Like, comment, reply and delete
 * taps go to a WbItemPresenter. Its results come back through the WbItemView callbacks, which
 * replace or remove the matching post in the shared list by tid and call notifyDataSetChanged so
 * the rows are rebound. One PopupWindow and its content view are created lazily and reused for
 * both new comments and replies. The list passed to the constructor is kept as the same object and
 * changed in place by every mutating method.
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

public class WBPersonListViewAdapter extends BaseAdapter implements WbItemView {
    private LayoutInflater mInflater;
    /**
     * Width in pixels of one image cell; the image grid and like grid widths are built from it.
     */
    private int wh;//图片的单张宽高
    PopupWindow popWindow;
    private Activity context;
    private GridViewAdapter gridViewAdapter;//动态图片适配器
    private DigGridViewAdapter digGridViewAdapter;//点赞图片适配器
    private List<TweetParam> list;//要处理的数据
    private QuickAdapter<WbCommentParam> commAdapter;//微博评论的适配器
    /**
     * Attached to this adapter in the constructor, so every presenter result arrives at the
     * WbItemView methods below.
     */
    WbItemPresenter presenter;
    private boolean isDoing = false;//是否正在处理（点赞，评论，删除）
    public List<TweetParam> getlist() {
        return list;
    }
    public WBPersonListViewAdapter(Activity context, List<TweetParam> list) {

        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        // Takes the pixel size of 27*3+18 = 99 dp off the screen width and splits the rest three
        // ways, e.g. a 1080 px screen where 99 dp is 297 px gives (1080 - 297) / 3 = 261 px per
        // cell.
        this.wh = (SysUtils.getScreenWidth(context) - SysUtils.Dp2Px(context, 27 * 3 + 18)) / 3; //单个图片的宽度
        this.list = list;
        presenter = new WbItemPresenter();
        presenter.attachView(this);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the ListView never calls getView for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list == null ? null : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (list.size() == 0)
            return null;

        // Rows are recycled, so findViewById runs only when a new row is inflated; after that the
        // holder is read back from the view tag.
        ViewHolder holder = null;
        //判断是否已缓存
        if (convertView == null) {
            //获取布局对应示例
            convertView = mInflater.inflate(R.layout.item_weibo, null);
            // Caches every child view once per inflated row; the tag set below ties the holder to
            // that row view for later reuse.
            holder = new ViewHolder();

            holder.headphoto = (RoundImageView) convertView //头像
                    .findViewById(R.id.info_iv_head);
            holder.disName = (TextView) convertView//用户名
                    .findViewById(R.id.info_tv_name);
            holder.time = (TextView) convertView//发布时间
                    .findViewById(R.id.info_tv_time);
            holder.content = (CLEmojiTextView) convertView//内容
                    .findViewById(R.id.info_tv_content);
            holder.rl4 = (RelativeLayout) convertView//动态图片的容器
                    .findViewById(R.id.rl4);
            holder.rl4h = (RelativeLayout) convertView//点赞图片的容器
                    .findViewById(R.id.rl4h);
            holder.rl3 = (RelativeLayout) convertView//分享容器
                    .findViewById(R.id.rl3);
            holder.rl5 = (RelativeLayout) convertView//评论容器
                    .findViewById(R.id.rl5);
            holder.partType = (RoundImageView) convertView//是否是党员
                    .findViewById(R.id.partType);
            holder.gv_images = (MyGridView) convertView//动态图片容器
                    .findViewById(R.id.gv_images);
            holder.gv_digs = (MyGridView) convertView//点赞图片容器
                    .findViewById(R.id.gv_digs);
            holder.commList = (SubListView) convertView//评论列表
                    .findViewById(R.id.commList);

            holder.delete = (TextView) convertView//删除
                    .findViewById(R.id.delete);
            holder.dig = (TextView) convertView//点赞
                    .findViewById(R.id.dig);
            holder.comment = (TextView) convertView//评论
                    .findViewById(R.id.comment);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still shows the previous post's text, visibility and listeners, so every
        // field below is set in both branches and every listener is set again for this position.
        final TweetParam tweetParam = list.get(position);
        String disName = null;
        String time = null;
        String info = null;
        String headpath = null;
        // Starts as an empty list but is replaced by imageList, which may be null; the check
        // before the image grid handles both cases.
        List<WbImageParam> contentImages = new ArrayList<>();
        if (null != tweetParam) {
            disName = tweetParam.nickname;
            time = tweetParam.dateline;
            info = tweetParam.content;
            headpath = tweetParam.face_url;
            contentImages = tweetParam.imageList;
        }

        if (disName != null && !disName.equals("")) {
            holder.disName.setText(disName);
        } else {
            holder.disName.setText("");
        }
        if (tweetParam.is_party_member == 0) {//不是党员
            holder.partType.setVisibility(View.GONE);
        } else {//是党员
            holder.partType.setVisibility(View.VISIBLE);
        }
        // The like icon is chosen from ifdig (0 means not yet liked). setBounds is required
        // because setCompoundDrawables draws with the drawable's current bounds.
        if (tweetParam.ifdig == 0) {//没点过赞
            Drawable drawable = context.getResources().getDrawable(R.drawable.weibo_zan_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.dig.setCompoundDrawables(drawable, null, null, null);
        } else {//点过赞
            Drawable drawable = context.getResources().getDrawable(R.drawable.weibo_zan_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.dig.setCompoundDrawables(drawable, null, null, null);
        }
        holder.dig.setText(String.valueOf(tweetParam.digcounts));
        /**
         * 点赞
         */
        holder.dig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//处理点赞逻辑
                // Toggles the current state: "dig" when ifdig is 0, otherwise "undig". The updated
                // post comes back through onDigSuccess, which rebinds the row with the new icon
                // and count.
                String action = tweetParam.ifdig == 0 ? "dig" : "undig";
                presenter.dig(action, tweetParam);
            }
        });

        /**
         * 评论
         */
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null comment item means a top-level comment, so the popup shows the generic
                // hint rather than an @nickname reply.
                onShowPopup(v, tweetParam, null);
            }
        });

        /**
         * 删除动态
         */
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the positive button. Its result arrives in
                // onDeleSuccess, which removes the post from the list.
                new MaterialDialog.Builder(context)
                        .content("是否删除此动态？")
                        .positiveText("是").negativeText("否")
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

        if (contentImages != null && contentImages.size() > 0) {//如果含有动态图片
            holder.rl4.setVisibility(View.VISIBLE);
            initInfoImages(holder.gv_images, contentImages);//初始化动态图片
        } else {//不含有动态图片
            holder.rl4.setVisibility(View.GONE);
        }

        // The delete action is shown only when the post's uid equals the uid held in
        // EntityConstants.
        if (tweetParam.uid == EntityConstants.uid) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        if (time != null && !time.equals("")) {
            //格式化友好显示时间
            holder.time.setText(DateTimeUtils.formatFriendly(Long.parseLong(time)));
        } else {
            holder.time.setText("");
        }

        if (info != null && !info.equals("")) {
            holder.content.setText(info);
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

            }
        });
        if (tweetParam.digList != null && tweetParam.digList.size() > 0) {//有点赞
            holder.rl4h.setVisibility(View.VISIBLE);
            initDigList(holder.gv_digs, tweetParam.digList);//初始化点赞图片
        } else {//无点赞
            holder.rl4h.setVisibility(View.GONE);
        }


        // The comment counter is the size of commentList. A new QuickAdapter is built on each
        // bind, so the nested list always shows this post's comments and not those of the row the
        // view was recycled from.
        if (tweetParam.commentList != null && tweetParam.commentList.size() > 0) {//有评论
            holder.rl5.setVisibility(View.VISIBLE);//显示评论
            holder.comment.setText("" + tweetParam.commentList.size());//评论个数显示
            commAdapter = new QuickAdapter<WbCommentParam>(context, R.layout.item_wb_comment) {
                @Override
                protected void convert(BaseAdapterHelper helper, final WbCommentParam item) {
                    // The name line is the nickname, eight spaces, then the friendly time. The
                    // body wraps the nickname in a span followed by a full-width colon, and every
                    // ">：" in the comment text becomes ">".
                    helper.setText(R.id.name, item.nickname + "        " + DateTimeUtils.formatFriendly(Long.parseLong(item.dateline)))
                            .setEmojiText(R.id.content, "<span>" + item.nickname + "</span>：" + item.content.replace(">：", ">"))
                            .setSpanClickListener(R.id.content, new CommentSpanClick())
                            .setOnClickListener(R.id.content, new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    // Tapping a comment by the stored uid asks whether to delete
                                    // it; tapping anyone else's comment opens the reply popup
                                    // addressed to that commenter.
                                    if (item.uid == EntityConstants.uid) {
                                        new MaterialDialog.Builder(context)
                                                .content("是否删除我的评论？")
                                                .positiveText("是").negativeText("否")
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
                            }
                            );
                }
            };

            commAdapter.addAll(tweetParam.commentList);
            holder.commList.setAdapter(commAdapter);
            // Row taps repeat the content-tap rule. The comment is looked up in commentList by the
            // clicked index i, which matches the adapter order because addAll above loaded that
            // same list.
            holder.commList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
                    if (tweetParam.commentList.get(i).uid == EntityConstants.uid) {
                        new MaterialDialog.Builder(context)
                                .content("是否删除我的评论？")
                                .positiveText("是").negativeText("否")
                                .positiveColorRes(R.color.text_color_red)
                                .negativeColorRes(R.color.text_color_red)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        presenter.commentDel(tweetParam.commentList.get(i).tid, tweetParam);
                                    }
                                }).show();

                    } else {
                        onShowPopup(view, tweetParam, tweetParam.commentList.get(i));
                    }

                }
            });
        } else {
            // With no comments the block is hidden and the counter is set to "0" explicitly, so a
            // recycled row does not keep the previous post's count.
            holder.rl5.setVisibility(View.GONE);
            holder.comment.setText("0");
        }

        return convertView;
    }

    @Override
    public void onFailure(String errMsg) {
        // Every presenter failure shows the same fixed toast; errMsg is not displayed.
        ToastUtils.show(context, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onDigSuccess(TweetParam item) {
        // Finds the post by tid with a linear scan and swaps in the returned copy, stopping at the
        // first match. If no tid matches, the list is left as is but the views are still
        // refreshed.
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
        // The comment popup is closed once the comment is accepted; its dismiss listener then
        // hides the keyboard and clears the input.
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

    @Override
    public void onDeleSuccess(TweetParam item) {
        ToastUtils.show(context, "删除成功", Toast.LENGTH_SHORT);
        // Removes only the first post whose tid matches; the loop breaks right after remove, so
        // the index shift does not matter.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tid == item.tid) {
                list.remove(i);
                break;

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void getWbDetail(ResultTweet resultTweetParam) {

    }

    @Override
    public void onCommentDelSuccess(TweetParam item) {
        // Deleting a comment returns the whole updated post, which replaces the old one so the
        // comment list and counter are rebuilt on the next bind.
        ToastUtils.show(context, "删除成功", Toast.LENGTH_SHORT);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).tid == item.tid) {
                list.set(i, item);
                break;

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Chooses the column count from the image count: 1 gives one column wh wide, 2 or 4 give a
     * 2x2-style grid 2*wh+2dp wide, and 3 or 5-9 give three columns 3*wh+2*2dp wide. For example,
     * 4 images make two rows of two. A count above nine matches no case and leaves w at 0.
     */
    public void initInfoImages(MyGridView gv_images, final List<WbImageParam> images) {
        if (null != images && images.size() > 0) {
            int w = 0;
            switch (images.size()) {
                case 2:
                case 4:
                    w = wh * 2 + SysUtils.Dp2Px(context, 2);
                    gv_images.setNumColumns(2);
                    break;
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    w = wh * 3 + SysUtils.Dp2Px(context, 2) * 2;
                    gv_images.setNumColumns(3);
                    break;
                case 1:
                    w = wh;
                    gv_images.setNumColumns(1);
                    break;
            }
            // The width is fixed here so the grid wraps into the chosen number of columns instead
            // of stretching across the row.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gv_images.setLayoutParams(lp);

            // The field is overwritten on every bind, so it only holds the adapter of the most
            // recently bound row; each grid keeps its own adapter through setAdapter.
            gridViewAdapter = new GridViewAdapter(context, images);//图
            gv_images.setAdapter(gridViewAdapter);
            gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Builds three parallel arrays indexed like images. For each image, thums is a
                    // path under RootWbThum named by the last segment of imageurl, names is the
                    // last segment of photo (".../a/b.jpg" gives "b.jpg"), and urls is the full
                    // photo URL.
                    if (images.size() != 0) {
                        int _size = images.size();
                        String[] _thums = new String[_size];
                        String[] _names = new String[_size];
                        String _dir = EntityConstants.RootWbImage.getAbsolutePath();
                        String[] _urls = new String[_size];
                        for (int i = 0; i < images.size(); i++) {
                            WbImageParam _image = images.get(i);
                            _thums[i] = new File(// 缩略图
                                    EntityConstants.RootWbThum,
                                    _image.imageurl.substring(_image.imageurl.lastIndexOf('/') + 1)).
                                    getAbsolutePath();
                            _names[i] = _image.photo.substring(_image.photo.lastIndexOf('/') + 1);
                            _urls[i] = _image.photo;
                        }


                        // Opens Lookpicture at the tapped position with the arrays, the
                        // RootWbImage directory and a flag to show page numbers.
                        Intent _intent = new Intent();
                        _intent.setClass(context, Lookpicture.class);
                        _intent.putExtra("index", position);
                        _intent.putExtra("thums", _thums);
                        _intent.putExtra("names", _names);
                        _intent.putExtra("dir", _dir);
                        _intent.putExtra("urls", _urls);
                        _intent.putExtra("show_page_number", true);
                        // 打开新的图片查看窗口并显示消息图片列表及所在位置
                        context.startActivity(_intent);
                    }
                }
            });
        }
    }

    /**
     * The like avatars always use the full three-column width, whatever the number of likes.
     */
    public void initDigList(MyGridView gv_digs, List<WbDigParam> digs) {
        if (null != digs && digs.size() > 0) {
            // As wide as a three-column image grid; the seven columns share that width.
            int w = wh * 3 + SysUtils.Dp2Px(context, 2) * 2;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gv_digs.setLayoutParams(lp);
            digGridViewAdapter = new DigGridViewAdapter(context, digs);//图
            gv_digs.setAdapter(digGridViewAdapter);
            gv_digs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
        }
    }


    /**
     * 评论框
     */
    View commentView;

    /**
     * Shows the comment box at the bottom of the window anchored to v. When cItem is non-null,
     * sending posts a reply to that comment instead of a comment on item.
     */
    public void onShowPopup(View v, final TweetParam item, final WbCommentParam cItem) {

        // The content view and the window are created on first use and then reused. The send and
        // dismiss listeners are reassigned on every call so they use the current item and cItem.
        if (commentView == null) {
            commentView = context.getLayoutInflater().inflate(R.layout.popwindow_comment, null);
        }
        if (popWindow == null) {
            //创建PopupWindow对象，指定宽度和高度
            popWindow = new PopupWindow(commentView, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        //设置背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // The second setSoftInputMode call replaces the first, so ADJUST_RESIZE is the mode in
        // effect and the popup sits above the keyboard.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置所在位置
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        final CLEmojiEditView popup_live_comment_edit = (CLEmojiEditView) commentView.findViewById(R.id.popup_live_comment_edit);
        final TextView popup_live_comment_send = (TextView) commentView.findViewById(R.id.popup_live_comment_send);

        if (cItem != null) {
            popup_live_comment_edit.setHint("@" + cItem.nickname);
        } else
            popup_live_comment_edit.setHint("说点什么吧");
        popup_live_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input is ignored. The text sent comes from get_transfer_text, not the
                // raw getText, and a reply is prefixed with "@nickname ：" of the comment being
                // answered.
                if (!StringUtils.isEmpty(popup_live_comment_edit.getText().toString())) {
                    final String cm = popup_live_comment_edit.get_transfer_text();
                    if (cItem != null) {
                        presenter.replyComment("@" + cItem.nickname + " ：" + cm, cItem.tid, item);
                    } else {
                        presenter.comment(cm, item);
                    }
                }
            }
        });
        // Hides the keyboard and clears the input on every dismissal, whether from sending or from
        // an outside tap, so the next opening starts empty.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //关闭时收起键盘并清空输入
            @Override
            public void onDismiss() {
                closeKeyboard(popup_live_comment_edit.getWindowToken());
                popup_live_comment_edit.setText("");
            }
        });
        // The keyboard is requested 200 ms later so that the popup window is attached and the edit
        // view can take input focus first.
        popup_live_comment_edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(popup_live_comment_edit);
            }
        }, 200);

    }

    class CommentSpanClick implements CLEmojiTextView.SpanEventer {
        @Override
        public void on_a_click(String url) {//处理url
        }

        @Override
        public void on_a_click(int hashCode) {//处理话题

        }

    }

    /**
     * 显示键盘
     *
     * @param view
     */
    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  // 得到InputMethodManager的实例
        imm.showSoftInput(view, 0);
    }

    /**
     * 关闭键盘
     *
     * @param token
     */
    private void closeKeyboard(IBinder token) {
        // Hides the keyboard of the window identified by the token; a null manager is skipped.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  // 得到InputMethodManager的实例
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Holds the child views of one row; a row gets one holder when it is inflated and keeps it
     * through the view tag.
     */
    static class ViewHolder {
        RoundImageView headphoto;//头像
        TextView disName;
        TextView time;
        CLEmojiTextView content;
        RelativeLayout rl4;
        RelativeLayout rl4h;
        RelativeLayout rl3;
        RelativeLayout rl5;
        MyGridView gv_images;//图片
        MyGridView gv_digs;//点赞头像
        SubListView commList;
        RoundImageView partType;
        TextView dig;
        TextView comment;
        TextView delete;
    }

    /**
     * Puts the new post at index 0 so it appears at the top of the list.
     */
    public void addNewData(TweetParam newItem) {
        list.add(0, newItem);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the list, used for loading further pages in order.
     */
    public void addAll (List<TweetParam> elem) {
        list.addAll(elem);
        notifyDataSetChanged();
    }

    /**
     * Empties the same list object that was passed to the constructor, so callers holding it also
     * see it cleared.
     */
    public void clear() {
        list.clear();
        notifyDataSetChanged();

    }

}
