/*
 * Screen for changing the account password. update checks that neither field is empty, shows a
 * progress dialog and sends both passwords to UpdatePasswordPresenter. The presenter answers
 * through the UpdatePwdView callbacks. A success or a not-logged-in reply clears the stored user,
 * opens the login screen and closes this activity, while other failures only show the message. The
 * presenter is attached in initData and detached in onDestroy.
 */
package com.valletro.dagan.module.account.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.security.SHA1;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.dialog.LoadingProgressDialog;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.module.main.presenter.UpdatePasswordPresenter;
import com.valletro.dagan.module.main.presenter.impl.UpdatePwdView;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdActivity extends SwipeBackActivity implements UpdatePwdView {

    UpdatePasswordPresenter presenter;
    @Bind(R.id.textHeadTitle)TextView title;
    @Bind(R.id.oldp)EditText oldp;
    @Bind(R.id.newp)EditText newp;
    LoadingProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        setSwipeBackEnable(false);
        // Binding must follow setContentView so the @Bind ids resolve in the inflated layout, and
        // must come before initView, which writes to title.
        ButterKnife.bind(this);
        progressDialog = LoadingProgressDialog.createDialog(this);
        // The dialog ignores outside taps and the back key, so it stays up until one of the
        // presenter callbacks dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        initView();
        initData();
    }
    void initView(){
        title.setText("修改密码");
    }
    void initData(){
        presenter = new UpdatePasswordPresenter();
        presenter.attachView(this);
    }
    @OnClick(R.id.btnBack)void goBack(){
        finish();
    }
    @OnClick(R.id.submit)void update(){
        if(valid()){
            Map<String,Object> p = new HashMap<>();
            // Each value goes through SHA1.encrypt before it is sent; confirmPassword reuses the
            // new password because only two input fields are bound.
            p.put("currentPassword", SHA1.encrypt(oldp.getText().toString()));
            p.put("password", SHA1.encrypt(newp.getText().toString()));
            p.put("confirmPassword", SHA1.encrypt(newp.getText().toString()));
            progressDialog.setMessage("正在修改...");
            progressDialog.show();
            presenter.update(p);
        }
    }

    @Override
    public void onUpdatePasswordSuccess(ResultComm resultComm) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        ToastUtils.show(this,"密码修改成功,请重新登录", Toast.LENGTH_SHORT);
        // The stored user is cleared before the login screen opens, and finish takes this screen
        // off the back stack.
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }
    /**
     * Shows a toast and returns false for the first empty field, checking the old password before
     * the new one; length and equality are not checked here.
     */
    boolean valid(){
        if(StringUtils.isEmpty(oldp.getText().toString())){
            ToastUtils.show(this,"旧密码不可为空", Toast.LENGTH_SHORT);
            return false;
        }
        if(StringUtils.isEmpty(newp.getText().toString())){
            ToastUtils.show(this,"新密码不可为空", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onFailure(String msg) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        ToastUtils.show(this,msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void notLogin() {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        ToastUtils.show(this,"您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearUser();
        UIHelper.showLogin(this);
        finish();
    }

    @Override
    public void onDestroy() {
        if(presenter!=null){
            presenter.detachView();
        }
        super.onDestroy();
    }
}
