/*
 * Shows one comment of an activity thread together with its child replies, and lets the user reply
 * to it or delete their own comment and replies. onCreate reads a CommentParam from the intent,
 * fills the header views and a QuickAdapter seeded from param.childReply, then creates an
 * ActInfoPresenter with this screen attached as its view. User actions reach the presenter through
 * the send button or the Enter key, the delete button, and a tap on one of the user's own replies.
 * The presenter then answers through comment(ResultComment) and commDelSuccess. Those callbacks
 * change param.childReply and the adapter together by hand and rewrite the reply count.
 */
package com.valletro.dagan.module.main.activity;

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
import com.valletro.dagan.entity.result.ResultComment;
import com.valletro.dagan.entity.result.ResultCommentList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.entity.result.ResultDigList;
import com.valletro.dagan.entity.result.ResultMemberList;
import com.valletro.dagan.module.main.adapter.SubListView;
import com.valletro.dagan.module.main.presenter.ActInfoPresenter;
import com.valletro.dagan.module.main.presenter.impl.ActInfoView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiEditView;
import com.valletro.dagan.module.weibo.adapter.CLEmojiTextView;

import java.util.HashMap;
import java.util.Map;

public class ActReplyInfo extends SwipeBackActivity implements ActInfoView {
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
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.mainContent)
    LinearLayout mainContent;

    /**
     * The comment being shown. Its childReply list drives the reply count and must stay in step
     * with the adapter's contents.
     */
    CommentParam param;

    /**
     * Holds the same CommentParam objects as param.childReply, so removal by object works on both.
     */
    QuickAdapter<CommentParam> adapter;

    /**
     * Null until initData runs. The listeners set up in initView only reach it on later user
     * input.
     */
    ActInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replay_info);
        setSwipeBackEnable(false);
        // Must run before initView, which writes to the bound view fields.
        ButterKnife.bind(this);
        // If the intent lacks the "data" bundle, getBundleExtra returns null and this throws. A
        // missing "comment" entry leaves param null, and initView then fails.
        param = (CommentParam) getIntent().getBundleExtra("data").getSerializable("comment");
        initView();
        initData();
    }

    void initView() {
        title.setText("回复详情");
        DisplayUtils.displayLowQualityInImage(param.face, face);
        name.setText(param.nickName);
        time.setText(StringFormat.DateFormat_yyyyMMdd(param.dateline));
        content.setText(param.content);
        // The count is concatenated into a String because setText(int) would treat the number as a
        // resource id. For example, three replies display "3".
        replay.setText("" + param.childReply.size());
        // The delete button appears only when this comment's touid equals EntityConstants.uid.
        // checkDel repeats the same test.
        if (param.touid == EntityConstants.uid)
            delete.setVisibility(View.VISIBLE);
        else
            delete.setVisibility(View.GONE);
        adapter = new QuickAdapter<CommentParam>(this, R.layout.item_replay_child) {
            @Override
            protected void convert(BaseAdapterHelper helper, CommentParam item) {
                // Each row shows name, date, emoji content and face. Tapping the content of a
                // reply whose touid matches EntityConstants.uid asks for confirmation before
                // deleting it.
                helper.setText(R.id.name, item.nickName)
                        .setText(R.id.time, StringFormat.DateFormat_yyyyMMdd(item.dateline))
                        .setEmojiText(R.id.content, item.content)
                        .setOnClickListener(R.id.content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.touid == EntityConstants.uid) {
                                    new MaterialDialog.Builder(context)
                                            .content("是否删除我的评论？")
                                            .positiveText("是")
                                            .negativeText("否")
                                            .positiveColorRes(R.color.text_color_red)
                                            .negativeColorRes(R.color.text_color_red)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // The deletion result comes back through
                                                    // commDelSuccess, which removes the row from the
                                                    // list.
                                                    presenter.commentDel(item.id);
                                                }
                                            }).show();
                                }
                            }
                        });
                DisplayUtils.displayLowQualityInImage(item.face, (ImageView)helper.getView(R.id.face));
            }
        };
        // This is the initial fill. Later changes go through comment and commDelSuccess, which
        // update both lists.
        adapter.addAll(param.childReply);
        child.setAdapter(adapter);
        // Covers taps elsewhere on a row with the same confirm-and-delete path as the content
        // click above.
        child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CommentParam item = adapter.getItem(position);
                if (item != null) {
                    if (item.touid == EntityConstants.uid) {
                        new MaterialDialog.Builder(ActReplyInfo.this)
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
            }
        });
        // Pressing Enter sends the reply as well as the send button.
        addContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Filtering on ACTION_DOWN keeps one key press from sending twice, since the
                // key-up event reaches this listener too.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    comment();
                }
                // Returning false leaves the key unconsumed, so the edit view still gets its
                // default handling.
                return false;
            }
        });
    }

    void initData() {
        presenter = new ActInfoPresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.send)
    void comment() {
        // The soft keyboard is toggled before validation, so it changes state even when the input
        // is empty.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Empty or whitespace-only input only shows a toast and sends no request.
        if (addContent.getText().toString().trim().length() == 0) {
            ToastUtils.show(this, "请输入内容", Toast.LENGTH_SHORT);
        } else {
            // The reply goes to the same actid, with parentid set to the shown comment. The
            // emptiness check uses the trimmed visible text, but the value sent comes from
            // get_transfer_text without trimming.
            Map<String, Object> params = new HashMap<>();
            params.put("actid", param.actid);
            params.put("parentid", param.id);
            params.put("content", addContent.get_transfer_text());
            presenter.comment(params);
        }
    }

    @OnClick(R.id.delete)
    void checkDel() {
        // On confirmation this deletes the shown comment itself. commDelSuccess then sees the
        // matching id and closes the screen.
        if (param.touid == EntityConstants.uid) {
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
        // The null check covers an onCreate that failed before initData created the presenter.
        if (presenter != null) presenter.detachView();
        super.onDestroy();
    }

    /**
     * ActInfoView callbacks that this screen never triggers are left empty.
     */
    @Override
    public void onGetComments(ResultCommentList resultCommentList) {}

    @Override
    public void onGetDigs(ResultDigList resultDigList) {}

    @Override
    public void dig(ResultDig resultDig) {}

    /**
     * Appends the new reply to both param.childReply and the adapter, then refreshes the count.
     * For example, a count of 3 becomes 4. Finally it clears the input so the next reply starts
     * empty.
     */
    @Override
    public void comment(ResultComment resultComment) {
        param.childReply.add(resultComment.data);
        adapter.add(resultComment.data);
        adapter.notifyDataSetChanged();
        replay.setText("" + param.childReply.size());
        ToastUtils.show(this, "回复成功", Toast.LENGTH_SHORT);
        addContent.setText("");
    }

    @Override
    public void commDelSuccess(ResultComment resultComment) {
        ToastUtils.show(this, "删除成功", Toast.LENGTH_SHORT);
        // If the deleted id is the shown comment, the screen closes. Otherwise the id is looked up
        // among the child replies.
        if (param.id == resultComment.data.id) {
            finish();
        } else {
            for (CommentParam p : param.childReply) {
                if (p.id == resultComment.data.id) {
                    // The loop breaks right after the removal. Continuing to iterate a list that
                    // was just changed would throw ConcurrentModificationException.
                    param.childReply.remove(p);
                    adapter.remove(p);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Runs in both branches. If no reply matched the id, the count simply stays the same.
        replay.setText("" + param.childReply.size());
    }

    @Override
    public void getMemberSuccess(ResultMemberList resultMemberList) {}

    @Override
    public void getOtherMembersSuccess(ResultMemberList resultMemberList) {}

    /**
     * Clears the stored user, opens the login screen and closes this one.
     */
    @Override
    public void notLogin() {
        ToastUtils.show(this, "您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onFailure(String error) {
        // The error text from the presenter is ignored, and a fixed message is shown instead.
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }
}
