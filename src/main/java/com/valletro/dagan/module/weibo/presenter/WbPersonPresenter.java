/*
 * Fetches one user's profile by uid and hands the whole ResultUser to the view on an OK status, or
 * the server's msg to onFailure otherwise; a request error also ends in onFailure. The subscriber
 * joins mCompositeSubscription and is removed when the request completes.
 */
package com.valletro.dagan.module.weibo.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.weibo.presenter.impl.WbPersonView;

import rx.Subscriber;

public class WbPersonPresenter extends BasePresenter<WbPersonView> {
    public void getPerson(int uid) {
        mCompositeSubscription.add(mDataManager.getWbPerson(uid).subscribe(new Subscriber<ResultUser>() {

            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // Logging sits in its own try so the finally block always reports the failure.
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    getMvpView().onFailure("获取失败");
                }
            }

            @Override
            public void onNext(ResultUser response) {
                // When getMvpView() returns null the response is dropped without any callback.
                if (getMvpView() != null) {
                    if (response.status == HttpConstants.RESULT_OK) {
                        getMvpView().onGetPersonSuccess(response);
                    } else {
                        getMvpView().onFailure(response.msg);
                    }
                }
            }
        }));
    }
}
