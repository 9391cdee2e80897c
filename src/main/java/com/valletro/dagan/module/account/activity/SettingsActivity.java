/*
 * Settings screen for changing the password, opening the about page and logging out. onCreate
 * binds the views, hides contentLayout when no user name is stored, prepares a non-cancellable
 * loading dialog and attaches SettingPresenter. Logging out first asks for confirmation. A "yes"
 * shows the dialog and calls presenter.remove. The presenter then calls back through
 * removeRidSuccess or onFailure, which both clear the stored user, finish MainActivity.instance,
 * open login and close this screen, or through notLogin, which only dismisses the dialog.
 */
package com.valletro.dagan.module.account.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.view.dialog.LoadingProgressDialog;
import com.valletro.dagan.common.view.materialwidget.DialogAction;
import com.valletro.dagan.common.view.materialwidget.MaterialDialog;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.MainActivity;
import com.valletro.dagan.module.account.presenter.SettingPresenter;
import com.valletro.dagan.module.account.presenter.impl.SettingView;

public class SettingsActivity extends SwipeBackActivity implements SettingView{

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.contentLayout)
    LinearLayout contentLayout;

    SettingPresenter presenter;
    LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView(){
        title.setText("设置");
        // The account section is hidden while EntityConstants.userName is empty in StringUtils'
        // sense, so a logged-out user sees none of it.
        if (StringUtils.isEmpty(EntityConstants.userName)){
            contentLayout.setVisibility(View.GONE);
        }else{
            contentLayout.setVisibility(View.VISIBLE);
        }
        // The dialog is created here but shown only from logout's confirm callback.
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    void initData() {
        // The presenter exists before any tap can reach logout, because onCreate finishes before
        // user input is handled.
        presenter = new SettingPresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }

    @OnClick(R.id.updatePwd)
    void goUpdate(){
        UIHelper.showUpdatePwd(this);
    }

    @OnClick(R.id.about)
    void showAbout(){
        UIHelper.showAbout(this);
    }

    @OnClick(R.id.logout)
    void logout(){
        // Choosing "否" only closes the confirmation. Nothing is shown or sent unless "是" is
        // chosen.
        new MaterialDialog.Builder(this)
                .content("是否退出当前账号？")
                .positiveText("是")
                .negativeText("否")
                .positiveColorRes(R.color.text_color_red)
                .negativeColorRes(R.color.text_color_red)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        progressDialog.setMessage("正在退出...");
                        progressDialog.show();
                        // The progress dialog stays up until one of the three SettingView
                        // callbacks dismisses it.
                        presenter.remove();
                    }
                })
                .show();
    }

    /**
     * Unlike the other two callbacks, this one leaves the stored user and the current screen as
     * they are.
     */
    @Override
    public void notLogin() {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void removeRidSuccess(ResultUser result) {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        EntityConstants.clearUser();
        // MainActivity.instance is used without a null check, so a MainActivity must have set it
        // before this runs. Finishing it means the login screen does not sit on top of the old
        // main screen.
        MainActivity.instance.finish();
        UIHelper.showLogin(this);
        finish();
    }

    /**
     * A failed logout is handled the same way as a successful one. The stored user is cleared
     * locally and the screen moves to login whatever the server answered, and the message is not
     * used.
     */
    @Override
    public void onFailure(String message) {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        EntityConstants.clearUser();
        MainActivity.instance.finish();
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onDestroy() {
        // detachView pairs with the attachView in initData and runs before super.onDestroy.
        if (presenter != null){
            presenter.detachView();
        }
        super.onDestroy();
    }
}
