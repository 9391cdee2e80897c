/*
 * Handles sign-up in two steps: getCode asks the server to send a verification code to a mobile
 * number, and register submits the form fields in map. Both add their subscription to the
 * inherited composite and report back to RegisterView. A successful register caches the new
 * account the same way LoginPresenter does after login. It writes uid, username and face address
 * to SharedPreferences and to EntityConstants. Transport errors on either request are logged and
 * reported with a fixed message.
 */
package com.valletro.dagan.module.account.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.common.utils.SharedPreferencesUtils;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultCode;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.account.presenter.impl.RegisterView;

import java.util.Map;

import rx.Subscriber;

public class RegisterPresenter extends BasePresenter<RegisterView>{
    /**
     * Requests a verification code for mobile. Success is status HttpConstants.RESULT_OK. There is
     * no not-logged-in branch, so every other status goes to onFailure with the server's message.
     */
    public void getCode(String mobile){
        mCompositeSubscription.add(mDataManager.getCode(mobile)
                .subscribe(new Subscriber<ResultCode>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null)
                            mCompositeSubscription.remove(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("" , e.getMessage());
                        }catch (Throwable r){
                            r.getMessage();
                        }finally {
                            // The view gets this fixed text, and the original error message is
                            // only logged.
                            getMvpView().onFailure("获取验证码失败");
                        }
                    }

                    @Override
                    public void onNext(ResultCode resultCode) {
                        if(null != getMvpView()){
                            if (resultCode.status == HttpConstants.RESULT_OK){
                                getMvpView().onGetCodeSuccess(resultCode);
                            }else
                                getMvpView().onFailure(resultCode.msg);
                        }
                    }
                }));
    }

    /**
     * Success here is judged on resultUser.status, whereas LoginPresenter checks
     * resultUser.userParam.status.
     */
    public void register(Map<String , Object> map){
        mCompositeSubscription.add(mDataManager.register(map)
                .subscribe(new Subscriber<ResultUser>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null)
                            mCompositeSubscription.remove(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("" , e.getMessage());
                        }catch (Throwable r){
                            r.getMessage();
                        }finally {
                            // The fixed text stands in for whatever error occurred, so the view
                            // cannot tell a network fault from any other failure.
                            getMvpView().onFailure("注册失败");
                        }
                    }

                    @Override
                    public void onNext(ResultUser resultUser) {
                        if(null != getMvpView()){
                            if (resultUser.status == HttpConstants.RESULT_OK){
                                // The view hears of success before the account is cached.
                                // onRegisterSuccess therefore runs while EntityConstants and the
                                // preferences still hold the values from before this call.
                                getMvpView().onRegisterSuccess(resultUser);
                                // userParam is read only on the success branch. The keys match
                                // those LoginPresenter writes, so the stored account looks the
                                // same whichever path created it.
                                SharedPreferencesUtils.getInstance().putInt("login_token" , resultUser.userParam.uid);
                                SharedPreferencesUtils.getInstance().putString("account_name" , resultUser.userParam.username);
                                SharedPreferencesUtils.getInstance().putString("account_face" , resultUser.userParam.faceUrl);
                                EntityConstants.userName = resultUser.userParam.username;
                                EntityConstants.uid = resultUser.userParam.uid;
                                EntityConstants.userFace = resultUser.userParam.faceUrl;
                            }else
                                getMvpView().onFailure(resultUser.msg);
                        }
                    }
                }));
    }
}
