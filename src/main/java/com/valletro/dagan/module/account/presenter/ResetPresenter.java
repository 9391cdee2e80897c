/*
 * Drives a password-reset screen: getCode asks mDataManager for a code for a mobile number, and
 * reset submits the reset parameters. Each subscribes to an mDataManager call and adds the
 * subscription to the shared mCompositeSubscription so it is tracked with the presenter. Both
 * subscribers send a response with status RESULT_OK to the matching ResetPwdView success method.
 * Any other status, or an error, goes to onFailure instead. Nothing is delivered when no view is
 * attached.
 */
package com.valletro.dagan.module.account.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultCode;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.module.account.presenter.impl.ResetPwdView;

import java.util.Map;

import rx.Subscriber;

public class ResetPresenter extends BasePresenter<ResetPwdView> {

    /**
     * The mobile string is passed to getCode4Psw unchanged; no null or empty check is made here.
     */
    public void getCode(String mobile) {
        mCompositeSubscription.add(mDataManager.getCode4Psw(mobile).subscribe(new Subscriber<ResultCode>() {

            @Override
            public void onCompleted() {
                // The finished subscriber is dropped from the composite only when the composite
                // field is not null.
                if (null != mCompositeSubscription) {
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The catch stops a throwable raised while logging from leaving onError, and
                // finally then reports the fixed failure message whether or not logging succeeded.
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    if (null != getMvpView()) {
                        getMvpView().onFailure("获取验证码失败");
                    }
                }
            }

            @Override
            public void onNext(ResultCode resultCode) {
                if (null != getMvpView()) {
                    // For example, a reply whose status differs from RESULT_OK is not treated as a
                    // success: its msg text is shown through onFailure instead.
                    if (resultCode.status == HttpConstants.RESULT_OK) {
                        getMvpView().onGetCodeSuccess(resultCode);
                    } else {
                        getMvpView().onFailure(resultCode.msg);
                    }
                }
            }
        }));
    }

    /**
     * params goes straight to resetPassword with no checks, so the caller must put in every key
     * the request needs.
     */
    public void reset(Map<String, Object> params) {
        mCompositeSubscription.add(mDataManager.resetPassword(params).subscribe(new Subscriber<ResultComm>() {

            @Override
            public void onCompleted() {
                if (null != mCompositeSubscription) {
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    if (null != getMvpView()) {
                        getMvpView().onFailure("重置密码失败");
                    }
                }
            }

            @Override
            public void onNext(ResultComm resultComm) {
                if (null != getMvpView()) {
                    if (resultComm.status == HttpConstants.RESULT_OK) {
                        getMvpView().onResetSuccess(resultComm);
                    } else {
                        getMvpView().onFailure(resultComm.msg);
                    }
                }
            }
        }));
    }

}
