/*
 * Shows one comment with its nested replies, lets the signed-in user reply to it, and lets them
 * delete their own comment or replies. onCreate reads the comment from the launching intent,
 * initView fills the header and reply list from it, and initData attaches an ArticleInfoPresenter
 * whose results arrive through the ArticleInfoView callbacks. Every reply added or deleted is
 * applied to both param.childReply and the adapter, and the reply count label is refreshed from
 * childReply. Callbacks for comment lists, digs, collects and study are left empty.
 */
package com.valletro.dagan.module.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.adapter.BaseAdapterHelper;
import com.valletro.dagan.common.adapter.QuickAdapter;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringFormat;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.materialwidget.DialogAction;
import com.valletro.dagan.common.view.materialwidget.MaterialDialog;
import com.valletro.dagan.common.view.nicewidget.FancyButton;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.CommentParam;
import com.valletro.dagan.entity.result.ResultCollect;
import com.valletro.dagan.entity.result.ResultComment;
import com.valletro.dagan.entity.result.ResultCommentList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.entity.result.ResultDigList;
import com.valletro.dagan.entity.result.ResultStudy;
import com.valletro.dagan.module.main.adapter.SubListView;
import com.valletro.dagan.module.main.presenter.ArticleInfoPresenter;
import com.valletro.dagan.module.main.presenter.impl.ArticleInfoView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiEditView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiTextView;

import java.util.HashMap;
import java.util.Map;

public class ReplyInfo extends SwipeBackActivity implements ArticleInfoView {
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.face)
    RoundImageView face;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.content)
    CLEmojiTextView content;
    @Bind(R.id.replay)
    TextView replay;
    @Bind(R.id.child)
    SubListView child;
    @Bind(R.id.send)
    FancyButton send;
    @Bind(R.id.addContent)
    CLEmojiEditView addContent;
    @Bind(R.id.mainContent)
    LinearLayout mainContent;
    @Bind(R.id.delete)
    TextView delete;
    /**
     * The comment this screen shows, read from the intent in onCreate. Its childReply list drives
     * the reply count and is changed in step with the adapter.
     */
    CommentParam param;
    QuickAdapter<CommentParam> adapter;
    /**
     * Created in initData and detached in onDestroy. The dialog and send paths only reach it
     * through user taps, so they run after onCreate has finished.
     */
    ArticleInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        // param must be read before initView, which dereferences it.
        setContentView(R.layout.activity_replay_info);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        // Requires a bundle extra named data holding a Serializable under comment. A missing
        // bundle makes this line throw.
        param = (CommentParam) getIntent().getBundleExtra("data").getSerializable("comment");
        initView();
        initData();
    }

    void initView(){
        title.setText("回复详情");
        DisplayUtils.displayLowQualityInImage(param.face, face);
        name.setText(param.nickName);
        time.setText(StringFormat.DateFormat_yyyyMMdd(param.dateline));
        content.setText(param.content);
        replay.setText(""+param.childReply.size());
        // The delete link shows only when touid equals the signed-in uid; checkDel repeats the
        // same test before offering deletion.
        if(param.touid == EntityConstants.uid){
            delete.setVisibility(View.VISIBLE);
        }else{
            delete.setVisibility(View.GONE);
        }
        // Each row shows name, formatted date, emoji content and avatar. Tapping the content text
        // of a reply owned by the current user opens a delete confirmation, and confirming asks
        // the presenter to delete that reply by id.
        adapter = new QuickAdapter<CommentParam>(this,R.layout.item_replay_child) {
            @Override
            protected void convert(BaseAdapterHelper helper, final CommentParam item) {
                helper.setText(R.id.name,item.nickName)
                        .setText(R.id.time, StringFormat.DateFormat_yyyyMMdd(item.dateline))
                        .setEmojiText(R.id.content,item.content)
                        .setOnClickListener(R.id.content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(item.touid == EntityConstants.uid){
                                    new MaterialDialog.Builder(context)
                                            .content("是否删除我的评论？")
                                            .positiveText("是")
                                            .negativeText("否")
                                            .positiveColorRes(R.color.text_color_red)
                                            .negativeColorRes(R.color.text_color_red)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    presenter.commentDel(item.id);
                                                }
                                            }).show();
                                }
                            }
                        });
                DisplayUtils.displayLowQualityInImage(item.face,(ImageView) helper.getView(R.id.face));
            }
        };
        adapter.addAll(param.childReply);
        child.setAdapter(adapter);
        child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local param shadows the field, so the dialog deletes the tapped reply
                // rather than the parent comment. A null item is ignored.
                final CommentParam param = adapter.getItem(position);
                if(param == null)return;
                if(param.touid == EntityConstants.uid){
                    new MaterialDialog.Builder(ReplyInfo.this)
                            .content("是否删除我的评论？")
                            .positiveText("是")
                            .negativeText("否")
                            .positiveColorRes(R.color.text_color_red)
                            .negativeColorRes(R.color.text_color_red)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    presenter.commentDel(param.id);
                                }
                            }).show();
                }
            }
        });
        // Enter on key-down posts the reply. Returning false also leaves the event to the text
        // field's default handling.
        addContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_DOWN){
                    comment();
                }
                return false;
            }
        });
    }

    void initData(){
        presenter = new ArticleInfoPresenter();
        presenter.attachView(this);
    }

    /**
     * ReplyInfo$$ViewBinder calls this on a debounced tap of send, and the Enter key listener in
     * initView calls it too.
     */
    @OnClick(R.id.send)
    void comment(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Whitespace-only input, such as three spaces, trims to length 0 and only shows a toast;
        // no request is made.
        if(addContent.getText().toString().trim().length() == 0){
            ToastUtils.show(this,"请输入内容",Toast.LENGTH_SHORT);
        }else{
            Map<String ,Object> params = new HashMap<String,Object>();
            params.put("aid",param.aid);
            // parentid is this comment's id, so the new reply goes under the comment shown here.
            // The presenter's answer comes back through comment(ResultComment).
            params.put("parentid",param.id);
            params.put("content",addContent.get_transfer_text());
            presenter.comment(params);
        }
    }

    @OnClick(R.id.delete)
    void checkDel(){
        // Only the owner gets the confirmation; for anyone else the tap does nothing. A confirmed
        // delete of this comment reaches commDelSuccess with a matching id, which closes the
        // screen.
        if(param.touid == EntityConstants.uid){
            new MaterialDialog.Builder(this)
                    .content("是否删除我的评论？")
                    .positiveText("是")
                    .negativeText("否")
                    .positiveColorRes(R.color.text_color_red)
                    .negativeColorRes(R.color.text_color_red)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            presenter.commentDel(param.id);
                        }
                    }).show();
        }
    }

    @Override
    public void onDestroy() {
        // presenter is still null if onCreate stopped before initData, hence the check.
        if(presenter!=null){
            presenter.detachView();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }
    /**
     * These ArticleInfoView callbacks are article-level and have nothing to update on this screen.
     */
    @Override
    public void onGetComments(ResultCommentList resultCommentList) {}

    @Override
    public void onGetDigs(ResultDigList resultDigList) {}

    @Override
    public void dig(ResultDig resultDig) {}

    @Override
    public void collect(ResultCollect resultCollect) {}

    @Override
    public void comment(ResultComment resultComment) {
        // The new reply goes into both childReply and the adapter so the list and count agree. For
        // example, two replies become three and the label reads 3.
        param.childReply.add(resultComment.data);
        adapter.add(resultComment.data);
        adapter.notifyDataSetChanged();
        replay.setText(""+param.childReply.size());
        ToastUtils.show(this,"回复成功",Toast.LENGTH_SHORT);
        // The input is cleared only after a successful reply, so the typed text remains after a
        // failure.
        addContent.setText("");
    }

    @Override
    public void studySuccess(ResultStudy resultStudy) {}

    @Override
    public void commDelSuccess(ResultComment resultComment) {
        ToastUtils.show(this,"删除成功",Toast.LENGTH_SHORT);
        // Deleting the parent comment itself closes the screen.
        if(param.id == resultComment.data.id){
            finish();
        }else{
            // Removes the matching reply from both childReply and the adapter. break ends the
            // for-each right after the removal, so iteration never continues over the changed
            // list. An id matching no reply leaves both unchanged.
            for (CommentParam pt:param.childReply){
                if(pt.id == resultComment.data.id){
                    param.childReply.remove(pt);
                    adapter.remove(pt);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Runs in both branches, including after finish has been requested.
        replay.setText(""+param.childReply.size());
    }

    @Override
    public void notLogin() {
        ToastUtils.show(this,"您还没有登录",Toast.LENGTH_SHORT);
        // The stored user is cleared before the login screen opens, and this screen then closes.
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onFailure(String msg) {
        // msg is not shown; every failure gives the same generic toast.
        ToastUtils.show(this,"操作异常",Toast.LENGTH_SHORT);
    }
}
