/*
 * Sends a password change request and reports the outcome to an UpdatePwdView. The caller builds
 * the request as a map, and update subscribes to mDataManager.updatePassword through the inherited
 * mCompositeSubscription. The subscriber routes RESULT_OK to onUpdatePasswordSuccess,
 * RESULT_NOTLOGIN to notLogin, other statuses to onFailure with the server message, and network
 * errors to onFailure with a fixed message.
 */
package com.valletro.dagan.module.main.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.module.main.presenter.impl.UpdatePwdView;

import java.util.Map;

import rx.Subscriber;

public class UpdatePasswordPresenter extends BasePresenter<UpdatePwdView> {

    /**
     * 修改密码
     * @param param
     */
    public void update(Map<String, Object> param) {
        // The map is passed on as given and no field is validated here, so any input checks have
        // to happen before this call.
        mCompositeSubscription.add(mDataManager.updatePassword(param)
                .subscribe(new Subscriber<ResultComm>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            LogUtils.e("", e.getMessage());
                        }catch (Throwable t) {
                            t.getMessage();
                       } finally {
                            // The finally block makes the failure callback run even when logging
                            // throws.
                            if(getMvpView() != null) {
                                getMvpView().onFailure("修改密码失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultComm resultComm) {
                        if(getMvpView() != null) {
                            // A not-logged-in status is kept apart from other failures, so the
                            // view reacts to it through notLogin() instead of getting a message.
                            if(resultComm.status == HttpConstants.RESULT_OK) {
                                getMvpView().onUpdatePasswordSuccess(resultComm);
                            } else if(resultComm.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultComm.msg);
                            }
                        }
                    }
                }));
    }
}
