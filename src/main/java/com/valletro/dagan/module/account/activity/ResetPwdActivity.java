/*
 * Screen for resetting a forgotten password by phone number: the user requests an SMS code, then
 * submits that code with the new password typed twice. Input checks run here before anything
 * reaches ResetPresenter, which calls back through onGetCodeSuccess, onResetSuccess or onFailure.
 * A successful code request starts TimeCount, which keeps the smsCode label disabled and counting
 * down for the cooldown the server returns. onDestroy detaches the presenter and cancels that
 * timer.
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
import com.valletro.dagan.common.view.nicewidget.ClearEditText;
import com.valletro.dagan.common.view.swipebacklayout.SwipeBackActivity;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultCode;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.module.account.presenter.ResetPresenter;
import com.valletro.dagan.module.account.presenter.impl.ResetPwdView;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdActivity extends SwipeBackActivity implements ResetPwdView{

	@Bind(R.id.textHeadTitle)
	TextView title;
	@Bind(R.id.user)
	ClearEditText user;
	@Bind(R.id.code)
	ClearEditText code;
	@Bind(R.id.pwd1)
	ClearEditText pwd1;
	@Bind(R.id.pwd2)
	ClearEditText pwd2;
	@Bind(R.id.smsCode)
	TextView smsCode;
	ResetPresenter presenter;
	TimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset);
		setSwipeBackEnable(false);
		// Views must be bound before initView writes the title and before any click can reach the
		// handlers.
		ButterKnife.bind(this);
		initView();
		initData();
	}
	
	void initView(){
		title.setText("忘记密码");
	}
	
	void initData(){
		presenter=new ResetPresenter();
		presenter.attachView(this);
	}
	
	@OnClick(R.id.btnBack)
	void goBack(){
		finish();
	}
	
	@OnClick(R.id.smsCode)
	void getCode(){
		if(StringUtils.isEmpty(user.getText().toString())){
			ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
		}else if(!RegUtils.isMobileNumber(user.getText().toString())){
			ToastUtils.show(this, "请输入正确手机号", Toast.LENGTH_SHORT);
		}else{
			presenter.getCode(user.getText().toString());
		}
	}
	
	@OnClick(R.id.submit)
	void reset(){
		if(validForm()){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("username", user.getText().toString());
			// Each entry goes through SHA1.encrypt separately; validForm has already required the
			// plain texts to be equal, so the same input goes into both calls.
			params.put("password", SHA1.encrypt(pwd1.getText().toString()));
			params.put("confirmPassword", SHA1.encrypt(pwd2.getText().toString()));
			params.put("validateCode", code.getText().toString());
			presenter.reset(params);
		}
	}
	
	@Override
	public void onGetCodeSuccess(ResultCode resultCode) {
		// cooldown is taken as seconds: 60 gives a 60000 ms timer that ticks every 1000 ms.
		int countTime = resultCode.data.cooldown;
		time = new TimeCount(countTime * 1000, 1000);
		time.start();
	}
	
	@Override
	public void onResetSuccess(ResultComm resultComm) {
		ToastUtils.show(this, "密码重置成功", Toast.LENGTH_SHORT);
		// Clears the stored user and opens login, so the user signs in afresh after the reset.
		EntityConstants.clearUser();
		UIHelper.showLogin(this);
		finish();
	}

	@Override
	public void onFailure(String e) {
		ToastUtils.show(this, e, Toast.LENGTH_SHORT);
	}
	
	@Override
	public void onDestroy() {
		if (presenter != null) {
			presenter.detachView();
		}
		// Cancelling stops pending onTick and onFinish calls from writing to smsCode after the
		// activity is gone.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * 验证重置密码表单
	 */
	private boolean validForm(){
		// Rules run in order and stop at the first failure, which gets its own toast; flag turns
		// true only if every rule passes. The password match is an exact, case-sensitive string
		// compare.
		boolean flag = false;
		if(StringUtils.isEmpty(user.getText().toString())){
			ToastUtils.show(this, "请输入手机号", Toast.LENGTH_SHORT);
		}else if(!RegUtils.isMobileNumber(user.getText().toString())){
			ToastUtils.show(this, "请输入正确手机号", Toast.LENGTH_SHORT);
		}else if(StringUtils.isEmpty(code.getText().toString())){
			ToastUtils.show(this, "请输入短信验证码", Toast.LENGTH_SHORT);
		}else if(StringUtils.isEmpty(pwd1.getText().toString())){
			ToastUtils.show(this, "请输入新密码", Toast.LENGTH_SHORT);
		}else if(StringUtils.isEmpty(pwd2.getText().toString())){
			ToastUtils.show(this, "请再次输入新密码", Toast.LENGTH_SHORT);
		}else if(!pwd1.getText().toString().equals(pwd2.getText().toString())){
			ToastUtils.show(this, "两次输入的密码不一致", Toast.LENGTH_SHORT);
		}else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Inner class so its callbacks can reach the activity's smsCode field.
	 */
	class TimeCount extends CountDownTimer {    
        public TimeCount(long millisInFuture, long countDownInterval) {    
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔    
        }    
        @Override    
        public void onFinish() {// 计时完毕时触发    
        	// Restores the label text and makes it tappable again for another request.
        	smsCode.setText("发送验证码");
        	smsCode.setClickable(true);
        }    
        @Override    
        public void onTick(long millisUntilFinished){// 计时过程显示    
        	smsCode.setClickable(false);
        	smsCode.setText(millisUntilFinished /1000+" 秒");
        }    
	} 
}
