/*
 * Login screen: it checks that both inputs are filled, hashes the password and passes the
 * credentials to LoginPresenter. A modal loading dialog stays up until onLoginSuccess or onFailure
 * dismisses it. Success opens the home screen and closes this one. Other links go to register,
 * password reset or straight to home without logging in. Back must be pressed twice within two
 * seconds to exit the app.
 */
package com.valletro.dagan.module.account.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.GlobalApplication;
import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.security.SHA1;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.dialog.LoadingProgressDialog;
import com.valletro.dagan.common.view.nicewidget.ClearEditText;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.account.presenter.LoginPresenter;
import com.valletro.dagan.module.account.presenter.impl.LoginView;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends SwipeBackActivity implements LoginView {

    @Bind(R.id.register)
    TextView register;
    @Bind(R.id.forget)
    TextView forget;
    @Bind(R.id.user)
    ClearEditText user;
    @Bind(R.id.pwd)
    ClearEditText pwd;
    @Bind(R.id.pass)
    TextView pass;

    LoginPresenter presenter;

    LoadingProgressDialog progressDialog;

    /**
     * Used only to exit the app on the second back press.
     */
    private GlobalApplication mApplication = null;

    /**
     * True during the two seconds after a first back press; a second press in that window exits.
     */
    private boolean isQuit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled by the user, so only the login callbacks close it.
        progressDialog.setCancelable(false);
        mApplication = GlobalApplication.getInstance();
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        // The username field is prefilled from EntityConstants.userName.
        user.setText(EntityConstants.userName);
    }

    private void initEvent() {

    }

    void initData() {
        presenter = new LoginPresenter();
        presenter.attachView(this);
    }


    @OnClick(R.id.submit)
    void doLogin() {
        if (validForm()) {
            Map<String, Object> params = new HashMap<>();
            params.put("username", user.getText().toString());
            // The password is sent as SHA1.encrypt of the typed text, never as typed.
            params.put("password", SHA1.encrypt(pwd.getText().toString()));

            // regId is added only when a registration id is known; otherwise the key is left out.
            if (!StringUtils.isEmpty(EntityConstants.registrationID)) {
                params.put("regId", EntityConstants.registrationID);
            }

            progressDialog.setMessage("正在登录...");
            progressDialog.show();
            presenter.login(params);
        }
    }

    @OnClick(R.id.pass)
    void goHome() {
        UIHelper.showHome(this);
    }

    @OnClick(R.id.register)
    void goRegister() {
        UIHelper.showRegister(this);
    }

    @OnClick(R.id.forget)
    void goForget() {
        UIHelper.showReset(this);
    }

    /**
     * Checks the username, then the password. It stops at the first empty one and shows a toast
     * for it, so only one message appears at a time.
     */
    private boolean validForm() {
        if (StringUtils.isEmpty(user.getText().toString())) {
            ToastUtils.show(this, "请输入手机号", Toast.LENGTH_LONG);
            return false;
        }
        if (StringUtils.isEmpty(pwd.getText().toString())) {
            ToastUtils.show(this, "请输入密码", Toast.LENGTH_LONG);
            return false;
        }

        return true;
    }

    private void login() {

    }

    /**
     * Back is always consumed here, so it never closes this screen the normal way. The first press
     * arms isQuit and shows a toast; a press before the 2000 ms reset exits the whole app.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isQuit) {
                isQuit = true;
                Toast.makeText(getBaseContext(), R.string.exit_app,
                        Toast.LENGTH_SHORT).show();
                Handler handler = new Handler();
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        // 取消退出
                        isQuit = false;
                    }
                };
                handler.postDelayed(run, 2000); // 如果2s按钮没有被再次点击，则还原点击状态
            } else {
                mApplication.exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginSuccess(ResultUser resultUser) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(this, "登陆成功！", Toast.LENGTH_LONG);
        UIHelper.showHome(this);
        // Finishing here means back from the home screen does not return to login.
        finish();
    }

    @Override
    public void onFailure(String e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The error text from the presenter is shown to the user as is.
        ToastUtils.show(this, e, Toast.LENGTH_LONG);
    }

    @Override
    public void onDestroy() {
        // Detaching stops the presenter calling back into this finished screen.
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }
}
