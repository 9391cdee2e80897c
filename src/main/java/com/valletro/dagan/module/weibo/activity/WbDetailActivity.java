/*
 * Shows one tweet with its author, text, time, images, digs and comments, and lets the user dig or
 * undig it, comment, reply, delete the tweet, or delete their own comments. onCreate reads a
 * TweetParam from the launching intent, shows a loading dialog and asks WbItemPresenter for
 * details by tid; the presenter answers through the WbItemView callbacks. Every success callback
 * replaces the shared param field, and all but the tweet-delete callback redraw the screen through
 * initTweet, which rebuilds listeners and adapters from param. Comments and replies are typed into
 * a bottom popup that onShowPopup creates once and reuses.
 */
package com.valletro.dagan.module.weibo.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.adapter.BaseAdapterHelper;
import com.valletro.dagan.common.adapter.QuickAdapter;
import com.valletro.dagan.common.utils.DateTimeUtils;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.dialog.LoadingProgressDialog;
import com.valletro.dagan.common.view.materialwidget.DialogAction;
import com.valletro.dagan.common.view.materialwidget.MaterialDialog;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.TweetParam;
import com.valletro.dagan.entity.param.WbCommentParam;
import com.valletro.dagan.entity.param.WbDigParam;
import com.valletro.dagan.entity.param.WbImageParam;
import com.valletro.dagan.entity.result.ResultTweet;
import com.valletro.dagan.module.main.adapter.MyGridView;
import com.valletro.dagan.module.main.adapter.SubListView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiEditView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiTextView;
import com.valletro.dagan.module.weibo.adapter.DigGridViewAdapter;
import com.valletro.dagan.module.weibo.adapter.GridViewAdapter;
import com.valletro.dagan.module.weibo.adapter.Lookpicture;
import com.valletro.dagan.module.weibo.adapter.SysUtils;
import com.valletro.dagan.module.weibo.presenter.WbItemPresenter;
import com.valletro.dagan.module.weibo.presenter.impl.WbItemView;

import java.io.File;
import java.util.List;

public class WbDetailActivity extends SwipeBackActivity implements WbItemView {

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.info_iv_head)
    RoundImageView face;
    @Bind(R.id.info_tv_name)
    TextView name;
    @Bind(R.id.info_tv_content)
    CLEmojiTextView content;
    @Bind(R.id.partType)
    RoundImageView partType;
    @Bind(R.id.dig)
    TextView dig;
    @Bind(R.id.comment)
    TextView comment;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.info_tv_time)
    TextView time;

    @Bind(R.id.rl4)
    RelativeLayout rl4;
    @Bind(R.id.rl4h)
    RelativeLayout rl4h;
    @Bind(R.id.rl5)
    RelativeLayout rl5;

    @Bind(R.id.gv_images)
    MyGridView gv_images;
    @Bind(R.id.gv_digs)
    MyGridView gv_digs;

    @Bind(R.id.commList)
    SubListView commList;

    /**
     * These adapters are created anew on every initTweet pass rather than updated in place.
     */
    private GridViewAdapter gridViewAdapter;
    private DigGridViewAdapter digGridViewAdapter;
    private QuickAdapter<WbCommentParam> commAdapter;

    /**
     * The tweet on screen. It is set from the intent in onCreate, then replaced by the item each
     * presenter callback delivers. Listeners read this field when clicked, not when attached, so
     * they always see the latest copy.
     */
    TweetParam param;

    WbItemPresenter presenter;
    LoadingProgressDialog progressDialog;

    /**
     * Both are created on the first onShowPopup call and reused afterwards, so later calls only
     * reset the hint and listeners.
     */
    View commentView;
    PopupWindow popWindow;

    int wh; //gv_image item的宽高

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_detail);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        param= (TweetParam) getIntent().getSerializableExtra("tweet");
        // wh is one third of the screen width left after 99 dp of margin, using integer division.
        // For example, with a 1080 px screen and Dp2Px returning 297 for 99 dp, wh = (1080 - 297)
        // / 3 = 261.
        wh = (SysUtils.getScreenWidth(this) - SysUtils.Dp2Px(
                this, 99.0F)) / 3;
        // The dialog cannot be cancelled by touch or back, so it stays up until getWbDetail or
        // onFailure dismisses it.
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
        // Runs after bind and after param is read: initData needs param.tid, and the views must be
        // bound before any callback reaches initTweet.
        initView();
        initData();
    }

    void initView(){
        title.setText("新的回复");
    }

    /**
     * The view is attached before detailTweet is called so the presenter has somewhere to deliver
     * the response.
     */
    void initData(){
        presenter=new WbItemPresenter();
        presenter.attachView(this);
        presenter.detailTweet(param.tid);
    }

    /**
     * Goes through UIHelper.showHome instead of calling finish().
     */
    @OnClick(R.id.btnBack)
    void goBack(){
        UIHelper.showHome(this);
    }

    @Override
    public void onDigSuccess(TweetParam item) {
        param=item;
        initTweet();
    }

    /**
     * Dismissing the popup also triggers its dismiss listener, which hides the keyboard and clears
     * the typed text before the screen is redrawn.
     */
    @Override
    public void onCommentSuccess(TweetParam item) {
        ToastUtils.show(this,"评论成功",Toast.LENGTH_SHORT);
        if(popWindow.isShowing())popWindow.dismiss();
        param=item;
        initTweet();
    }

    /**
     * The tweet itself was removed, so the screen is closed instead of redrawn.
     */
    @Override
    public void onDeleSuccess(TweetParam item) {
        param=item;
        finish();
    }

    @Override
    public void onCommentDelSuccess(TweetParam item) {
        param=item;
        initTweet();
    }

    /**
     * This answers detailTweet. resultTweet.data becomes param, so every later redraw starts from
     * this copy rather than from the intent extra.
     */
    @Override
    public void getWbDetail(ResultTweet resultTweet) {
        if (progressDialog != null)
            progressDialog.dismiss();
        param=resultTweet.data;
        initTweet();
    }

    /**
     * Rebinds all views from param and runs again after each presenter success. Most sections
     * therefore set both VISIBLE and GONE, undoing the previous pass; face and name are only
     * written when their values are non-empty.
     */
    void initTweet(){
        if(!StringUtils.isEmpty(param.face_url))
            DisplayUtils.displayLowQualityInImageDefaultFace(
                param.face_url, face);
        // The listener is set on every pass, even without a face_url, and opens
        // UIHelper.showWbPerson for the uid held in param at click time.
        face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWbPerson(WbDetailActivity.this,param.uid);
            }
        });
        if(!StringUtils.isEmpty(param.nickname))name.setText(param.nickname);
        if(param.is_party_member==0){
            partType.setVisibility(View.GONE);
        }else {
            partType.setVisibility(View.VISIBLE);
        }
        // ifdig picks both the icon and the click action: 0 gives weibo_zan_1 and the action
        // "dig", any other value gives weibo_zan_2 and "undig". setBounds is required because
        // setCompoundDrawables draws each drawable with the bounds it already has.
        if(param.ifdig==0){
            Drawable drawable = getResources().getDrawable(R.drawable.weibo_zan_1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dig.setCompoundDrawables(drawable, null, null, null);
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.weibo_zan_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dig.setCompoundDrawables(drawable, null, null, null);
        }
        dig.setText(String.valueOf(param.digcounts));
        dig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String action;
                if(param.ifdig==0)action="dig";else action="undig";
                presenter.dig(action,param);
            }
        });
        // No target comment is passed, so the popup sends its text as a new comment on the tweet.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPopup(v,param,null);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(WbDetailActivity.this)
                        .content("是否删除此动态？")
                        .positiveText("是")
                        .negativeText("否")
                        .positiveColorRes(R.color.text_color_red)
                        .negativeColorRes(R.color.text_color_red)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                presenter.del(param);
                            }
                        })
                        .show();
            }
        });

        // The image block is shown only for a non-empty imageList; otherwise rl4 is hidden and the
        // grid keeps its earlier adapter.
        if(param.imageList != null && param.imageList.size() > 0){
            rl4.setVisibility(View.VISIBLE);
            initInfoImages(gv_images,param.imageList);
        }else{
            rl4.setVisibility(View.GONE);
        }

        // The delete button is shown only when the tweet's uid equals EntityConstants.uid.
        if(param.uid== EntityConstants.uid){
            delete.setVisibility(View.VISIBLE);
        }else {
            delete.setVisibility(View.GONE);
        }

        // dateline must be decimal digits, since Long.parseLong throws NumberFormatException
        // otherwise. A null or empty dateline leaves the previous time text in place.
        if(param.dateline!=null && !param.dateline.equals(""))
            time.setText(DateTimeUtils.formatFriendly(Long.parseLong(param.dateline)));
        // Unlike the time, empty content is written as an empty string, so text from an earlier
        // pass is removed.
        if(param.content!=null && !param.content.equals(""))
            content.setText(param.content);
        else {content.setText("");}

        if(param.digList != null && param.digList.size() > 0){
            rl4h.setVisibility(View.VISIBLE);
            initDigList(gv_digs,param.digList);
        }else{
            rl4h.setVisibility(View.GONE);
        }
        // The count on the comment button is the size of commentList. It falls back to "0" when
        // the list is null or empty.
        if(param.commentList !=null && param.commentList.size()>0){
            rl5.setVisibility(View.VISIBLE);
            comment.setText(""+param.commentList.size());
            commAdapter= new QuickAdapter<WbCommentParam>(this,R.layout.item_wb_comment) {
                @Override
                protected void convert(BaseAdapterHelper helper, final WbCommentParam item) {
                    // Each row shows the nickname and friendly time separated by spaces. The body
                    // wraps the nickname in a span tag, adds a full-width colon, and removes the
                    // colon from every ">" plus full-width colon pair inside the content. Span
                    // clicks go to CommentSpanClick.
                    helper
                            .setText(R.id.name, item.nickname + "        " + DateTimeUtils.formatFriendly(Long.parseLong(item.dateline)))
                            .setEmojiText(R.id.content,"<span>"+item.nickname+"</span>："+item.content.replace(">：",">"))
                            .setSpanClickListener(R.id.content,new CommentSpanClick())
                            .setOnClickListener(R.id.content, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the text of one's own comment asks to delete it by
                                    // its tid. Tapping anyone else's comment opens the popup as a
                                    // reply to that comment.
                                    if(item.uid==EntityConstants.uid){
                                        new MaterialDialog.Builder(context)
                                                .content("是否删除我的评论？")
                                                .positiveText("是")
                                                .negativeText("否")
                                                .positiveColorRes(R.color.text_color_red)
                                                .negativeColorRes(R.color.text_color_red)
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        presenter.commentDel(item.tid,param);
                                                    }
                                                })
                                                .show();
                                    } else {
                                        onShowPopup(v,param,item);
                                    }
                                }
                            })
                    ;

                }
            };
            // Items are added in commentList order, which is what lets the row listener below
            // index param.commentList by position.
            commAdapter.addAll(param.commentList);
            commList.setAdapter(commAdapter);
            // Row taps repeat the content-tap rule: an own comment gives a delete dialog, any
            // other comment gives a reply popup.
            commList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                    if(param.commentList.get(position).uid==EntityConstants.uid){
                        new MaterialDialog.Builder(WbDetailActivity.this)
                                .content("是否删除我的评论？")
                                .positiveText("是")
                                .negativeText("否")
                                .positiveColorRes(R.color.text_color_red)
                                .negativeColorRes(R.color.text_color_red)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        presenter.commentDel(param.commentList.get(position).tid,param);
                                    }
                                })
                                .show();
                    } else {
                        onShowPopup(view,param,param.commentList.get(position));
                    }
                }
            });
        }else {
            rl5.setVisibility(View.GONE);
            comment.setText("0");
        }
    }

    @Override
    public void onFailure(String e) {
        if (progressDialog != null)
            progressDialog.dismiss();
        ToastUtils.show(this,"操作异常",Toast.LENGTH_SHORT);
    }

    /**
     * Shows the comment popup at the bottom of the window that holds v. With cItem null the text
     * becomes a new comment on item; otherwise it becomes a reply to cItem. Because the view and
     * popup are reused, the hint and both listeners are reassigned on every call to capture the
     * current item and cItem.
     */
    public void onShowPopup(View v, final TweetParam item,final WbCommentParam cItem) {
        if(commentView==null)
            commentView = getLayoutInflater().inflate(R.layout.popwindow_comment, null);
        if (popWindow == null) {
            popWindow = new PopupWindow(commentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Focusable lets the edit field take input. A background drawable is set so that touches
        // outside can dismiss the popup, which PopupWindow needs on older platform versions.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // setSoftInputMode replaces any earlier value, so ADJUST_RESIZE is the mode in effect.
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        final CLEmojiEditView popup_live_comment_edit = (CLEmojiEditView) commentView.findViewById(R.id.popup_live_comment_edit);
        final TextView popup_live_comment_send = (TextView) commentView.findViewById(R.id.popup_live_comment_send);
        if(cItem!=null){
            popup_live_comment_edit.setHint("@"+cItem.nickname);
        }else{
            popup_live_comment_edit.setHint("说点什么吧");
        }
        // Blank input sends nothing, and the popup stays open until onCommentSuccess closes it. A
        // reply is prefixed with @nickname and a full-width colon and carries cItem.tid; for
        // example, replying to nickname abc with hi sends "@abc ：hi". The text is taken from
        // get_transfer_text, not getText.
        popup_live_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isEmpty(popup_live_comment_edit.getText().toString())) {
                    String cm = popup_live_comment_edit.get_transfer_text();
                    if(cItem!=null){
                        presenter.replyComment("@"+cItem.nickname+" ："+cm,cItem.tid,item);
                    }else{
                        presenter.comment(cm,item);
                    }
                }
            }
        });
        // Every dismissal hides the keyboard and empties the field, so the next popup opens blank.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closeKeyboard(popup_live_comment_edit.getWindowToken());
                popup_live_comment_edit.setText("");
            }
        });
        // The keyboard is requested 200ms later, giving the popup time to show and take focus. The
        // request runs on the main thread.
        popup_live_comment_edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(popup_live_comment_edit);
            }
        }, 200);
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Hides the keyboard by the edit field's window token; it is called from the popup's dismiss
     * listener.
     */
    private void closeKeyboard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Handles clicks on spans inside comment text. Clicks carrying a url string are ignored;
     * clicks carrying a uid open UIHelper.showWbPerson for that uid.
     */
    class CommentSpanClick implements CLEmojiTextView.SpanEventer {
        @Override
        public void on_a_click(String url) {

        }

        @Override
        public void on_a_click(int uid) {
            UIHelper.showWbPerson(WbDetailActivity.this, uid);
        }
    }

    /**
     * Sets the column count and total width of the image grid from the image count, adding a 2 dp
     * gap term per extra column. With wh = 261 and Dp2Px(2) = 6, one image gives width 261. Two or
     * four images give 261*2+6 = 528 in two columns, so four form a 2x2 square. Three or five to
     * nine give 261*3+12 = 795 in three columns.
     */
    public void initInfoImages(MyGridView gv_images, final List<WbImageParam> images) {
        if(images != null && images.size() > 0){
            int w = 0;
            switch (images.size()) {
                case 1:
                    w = wh;
                    gv_images.setNumColumns(1);
                    break;
                case 2:
                case 4:
                    w = wh * 2 + SysUtils.Dp2Px(this, 2.0F);
                    gv_images.setNumColumns(2);
                    break;
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    w = wh * 3 + SysUtils.Dp2Px(this, 2.0F) * 2;
                    gv_images.setNumColumns(3);
                    break;
                default:
                    break;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gv_images.setLayoutParams(lp);
            gridViewAdapter = new GridViewAdapter(this, images);
            gv_images.setAdapter(gridViewAdapter);
            gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (images.size() != 0) {
                        String[] thums;
                        String[] names;
                        String[] urls;
                        String dir;
                        thums = new String[images.size()];
                        names = new String[images.size()];
                        dir = EntityConstants.RootWbImage.getAbsolutePath();
                        urls = new String[images.size()];
                        for (int i = 0; i < images.size(); i++) {
                            WbImageParam item = images.get(i);
                            thums[i] = new File(EntityConstants.RootWbThum, item.imageurl.substring(item.imageurl.lastIndexOf('/') + 1)).getAbsolutePath();
                            names[i] = item.photo.substring(item.photo.lastIndexOf('/') + 1);
                            urls[i] = item.photo;
                        }
                        Intent intent = new Intent();
                        intent.setClass(WbDetailActivity.this, Lookpicture.class);
                        intent.putExtra("index", position);
                        intent.putExtra("thums", thums);
                        intent.putExtra("names", names);
                        intent.putExtra("dir", dir);
                        intent.putExtra("urls", urls);
                        intent.putExtra("show_page_number", true);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 赞列表
     * @param gv_digs
     * @param digs
     */
    public void initDigList(MyGridView gv_digs,final List<WbDigParam> digs) {
        // A null or empty list changes nothing here; initTweet hides rl4h in that case before
        // calling.
        if(digs != null && digs.size() > 0){
            // As wide as a three-column image grid; the seven columns share that width.
            int w = wh * 3 + SysUtils.Dp2Px(this, 2.0F) * 2;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
            gv_digs.setLayoutParams(lp);
            digGridViewAdapter = new DigGridViewAdapter(this, digs);
            gv_digs.setAdapter(digGridViewAdapter);
            gv_digs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position is looked up in digs, the same list handed to
                    // DigGridViewAdapter, and that entry's uid is opened with
                    // UIHelper.showWbPerson.
                    UIHelper.showWbPerson(WbDetailActivity.this,digs.get(position).uid);
                }
            });
        }
    }
}
