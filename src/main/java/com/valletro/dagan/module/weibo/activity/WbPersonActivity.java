/*
 * Shows one user's profile details and opens that user's post list on request. onCreate reads uid
 * from the intent and binds the views, then creates a WbPersonPresenter, attaches this activity as
 * its view and asks for the person. The presenter answers through onGetPersonSuccess or onFailure.
 * The success callback fills the views and also sets name. showPersonWb needs both uid and name
 * before it will navigate. onDestroy detaches the presenter so that no callback reaches a
 * destroyed activity.
 */
package com.valletro.dagan.module.weibo.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.DisplayUtils;
import com.valletro.dagan.common.utils.StringFormat;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.nicewidget.RoundImageView;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.weibo.presenter.WbPersonPresenter;
import com.valletro.dagan.module.weibo.presenter.impl.WbPersonView;

public class WbPersonActivity extends SwipeBackActivity implements WbPersonView {

    @Bind(R.id.textHeadTitle)   TextView            title;
    @Bind(R.id.nickName)        TextView            nickName;
    @Bind(R.id.face)            RoundImageView      face;
    @Bind(R.id.partType)        TextView            partType;
    @Bind(R.id.lastTime)        TextView            lastTime;
    @Bind(R.id.topic)           TextView            topic;

    /**
     * Both fields act as guards in showPersonWb: uid is -1 when it is unknown, and name stays null
     * until the profile has loaded.
     */
    private int uid;
    private String name;

    WbPersonPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_person);
        setSwipeBackEnable(false);
        // Binding has to come after setContentView, because the views it looks up exist only once
        // the layout is inflated.
        ButterKnife.bind(this);

        // Defaults to -1 when the extra is missing. showPersonWb then refuses to navigate.
        uid = getIntent().getIntExtra("uid",-1);

        initView();
        initData();
    }

    void initView() {
        this.title.setText("详细资料");
    }

    void initData() {
        this.presenter = new WbPersonPresenter();
        // attachView must come before getPerson so that the result has a view to call back into.
        this.presenter.attachView(this);
        this.presenter.getPerson(uid);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        this.finish();
    }

    @OnClick(R.id.topicLayout)
    void showPersonWb() {
        // Taps made before onGetPersonSuccess has run are ignored, because name is still empty at
        // that point.
        if (uid != -1 && !StringUtils.isEmpty(name)) {
            UIHelper.showWbPersonList(WbPersonActivity.this, name, uid);
        }
    }

    @Override
    public void onGetPersonSuccess(ResultUser resultUser) {
        if (StringUtils.isEmpty(resultUser.userParam.faceUrl)) {
            this.face.setImageResource(R.drawable.icon_face_default);
        } else {
            DisplayUtils.displayLowQualityInImageDefaultFace(resultUser.userParam.faceUrl,face);
        }

        // The nickname is preferred and username is the fallback. name follows the same choice, so
        // the post list title matches the name shown here.
        if (!StringUtils.isEmpty(resultUser.userParam.nickname)) {
            this.nickName.setText(resultUser.userParam.nickname);
            this.name = resultUser.userParam.nickname;
        } else {
            this.nickName.setText(resultUser.userParam.username);
            this.name = resultUser.userParam.username;
        }

        // Only 0 selects the first label. Every other value, including unexpected ones, shows the
        // second.
        if (resultUser.userParam.isPartyMember==0) {
            this.partType.setText("非党员");
        } else {
            this.partType.setText("党员");
        }

        // An empty lastactivity shows a fixed placeholder rather than being passed to the date
        // formatter.
        if (!StringUtils.isEmpty(resultUser.userParam.lastactivity)) {
            this.lastTime.setText(StringFormat.DateFormat_yyyyMMddHHmm(resultUser.userParam.lastactivity));
        } else {
            this.lastTime.setText("未知");
        }

        // Every count is shown, including 0, followed by a counter suffix.
        this.topic.setText(String.valueOf(resultUser.userParam.topicCount)+"个");
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this,"操作异常",Toast.LENGTH_SHORT);
    }

    @Override
    public void onDestroy() {
        // presenter can be null if onCreate did not reach initData.
        if (this.presenter!=null) {
            this.presenter.detachView();
        }
        super.onDestroy();
    }

}
