/*
 * Logs the user in with the fields in map and, on success, caches the account for later screens.
 * The success check reads the status inside userParam, while a failure reports the top-level msg.
 * On success the uid, username and face address are written to SharedPreferences under
 * login_token, account_name and account_face. They are also written to the static fields of
 * EntityConstants, which AccountPresenter.getInfo later reads.
 */
package com.valletro.dagan.module.account.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.common.utils.SharedPreferencesUtils;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.account.presenter.impl.LoginView;

import java.util.Map;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<LoginView> {
    public void login(Map<String , Object> map){
        mCompositeSubscription.add(mDataManager.doLogin(map)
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
                            getMvpView().onFailure("登录失败");
                        }
                    }

                    @Override
                    public void onNext(ResultUser resultUser) {
                        if(null != getMvpView()){
                            // Status is taken from userParam here, not from resultUser.status as
                            // in the other presenters.
                            if (resultUser.userParam.status == HttpConstants.RESULT_OK){
                                // The view is notified before anything is cached, so
                                // onLoginSuccess runs before EntityConstants and the stored
                                // preferences hold the new account.
                                getMvpView().onLoginSuccess(resultUser);
                                // The numeric uid is stored under the login_token key.
                                SharedPreferencesUtils.getInstance().putInt("login_token" , resultUser.userParam.uid);
                                SharedPreferencesUtils.getInstance().putString("account_name" , resultUser.userParam.username);
                                SharedPreferencesUtils.getInstance().putString("account_face" , resultUser.userParam.faceUrl);
                                EntityConstants.userFace = resultUser.userParam.faceUrl;
                                EntityConstants.userName = resultUser.userParam.username;
                                EntityConstants.uid = resultUser.userParam.uid;
                            }else
                                getMvpView().onFailure(resultUser.msg);
                        }
                    }
                }));
    }
}
