/*
 * Handles account registration: it reads a phone number, SMS code, password and name, and calls
 * RegisterPresenter. The send-code button checks the phone number, asks the presenter for a code,
 * and on success starts a TimeCount sized from the returned cooldown, which keeps that button
 * disabled until it ends. Submit validates every field, builds the request map, shows a
 * non-cancelable progress dialog and calls register. onRegisterSuccess or onFailure dismisses the
 * dialog. onDestroy detaches the presenter and cancels any running countdown.
 */
package com.valletro.dagan.module.account.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valletro.dagan.R;
import com.valletro.dagan.UIHelper;
import com.valletro.dagan.common.security.SHA1;
import com.valletro.dagan.common.utils.RegUtils;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.common.utils.ToastUtils;
import com.valletro.dagan.common.view.dialog.LoadingProgressDialog;
import com.valletro.dagan.common.view.nicewidget.ClearEditText;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultCode;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.account.presenter.RegisterPresenter;
import com.valletro.dagan.module.account.presenter.impl.RegisterView;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends SwipeBackActivity implements RegisterView{

    @Bind(R.id.textHeadTitle) TextView title;
    @Bind(R.id.user)          ClearEditText user;
    @Bind(R.id.code)          ClearEditText code;
    @Bind(R.id.pwd)           ClearEditText pwd;
    @Bind(R.id.name)          ClearEditText name;
    @Bind(R.id.smsCode)       TextView smsCode;

    RegisterPresenter presenter;
    /**
     * Current countdown for the send-code button, or null before any code has been sent.
     */
    TimeCount time;
    LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);

        progressDialog = LoadingProgressDialog.createDialog(this);
        // The dialog cannot be dismissed by the user, so it stays up until onRegisterSuccess or
        // onFailure closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        initView();
        initData();
    }

    void initView(){
        title.setText("注册账号");
    }

    void initData(){
        presenter = new RegisterPresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }

    @OnClick(R.id.smsCode)
    void getCode(){
        // The same phone checks as in validForm, so no code request goes out for an empty or
        // malformed number.
        if (StringUtils.isEmpty(user.getText().toString())) {
            ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
        } else {
            if (!RegUtils.isMobileNumber(user.getText().toString())) {
                ToastUtils.show(this, "请输入正确手机号", Toast.LENGTH_SHORT);
            } else {
                presenter.getCode(user.getText().toString());
            }
        }
    }

    @OnClick(R.id.submit)
    void register(){
        if(validForm()){
            Map<String,Object> map = new HashMap<>();
            map.put("username",user.getText().toString());
            // The password is passed through SHA1.encrypt, so the map holds that output and not
            // the typed text.
            map.put("password",SHA1.encrypt(pwd.getText().toString()));
            map.put("validateCode",code.getText().toString());
            map.put("nickname",name.getText().toString());
            // regId is added only when a registration ID is stored, and it is left out when that
            // ID is empty.
            if (!StringUtils.isEmpty(EntityConstants.registrationID)) {
                map.put("regId", EntityConstants.registrationID);
            }

            progressDialog.setMessage("正在注册...");
            progressDialog.show();

            presenter.register(map);

        }
    }

    /**
     * Checks the fields in order (phone, format, code, password, name) and shows a toast only for
     * the first one that fails.
     */
    private boolean validForm(){
        boolean valid  = true;
        if (StringUtils.isEmpty(user.getText().toString())) {
            ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
            valid = false;
        } else {
            if (!RegUtils.isMobileNumber(user.getText().toString())) {
                ToastUtils.show(this, "请输入正确手机号", Toast.LENGTH_SHORT);
                valid = false;
            }else if (StringUtils.isEmpty(code.getText().toString())) {
                ToastUtils.show(this, "请输入短信验证码", Toast.LENGTH_SHORT);
                valid = false;
            }else if (StringUtils.isEmpty(pwd.getText().toString())) {
                ToastUtils.show(this, "请输入密码", Toast.LENGTH_SHORT);
                valid = false;
            }else if (StringUtils.isEmpty(name.getText().toString())) {
                ToastUtils.show(this, "请输入姓名", Toast.LENGTH_SHORT);
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public void onGetCodeSuccess(ResultCode resultCode) {
        // The cooldown is in seconds and the timer works in milliseconds: a cooldown of 60 gives
        // 60000 ms with a tick every 1000 ms.
        int countTime = resultCode.data.cooldown;
        time = new TimeCount(countTime*1000,1000);
        time.start();
    }

    @Override
    public void onRegisterSuccess(ResultUser resultUser) {
        if(progressDialog != null) progressDialog.dismiss();
        ToastUtils.show(this, "注册成功", Toast.LENGTH_SHORT);
        UIHelper.showHome(this);
        finish();
    }

    @Override public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        // Cancelling stops onTick and onFinish from touching smsCode after the activity is gone.
        if (time != null) time.cancel();
        super.onDestroy();
    }

    @Override
    public void onFailure(String e) {
        if(progressDialog != null) progressDialog.dismiss();
        // Unlike the list screens, this shows the presenter's message e directly.
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    /**
     * Counts down the send-code cooldown on smsCode: each tick disables it and shows the seconds
     * left, and onFinish restores the label and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture,long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }
        @Override
        public void onFinish() {
            smsCode.setText("发送验证码");
            smsCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            smsCode.setClickable(false);
            // Integer division drops the remainder, so 45600 ms left is shown as 45.
            smsCode.setText(millisUntilFinished / 1000 + " 秒");
        }
    }

}
