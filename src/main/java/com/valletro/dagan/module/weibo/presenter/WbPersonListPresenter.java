/*
 * Loads one page of a user's tweets using a public query object that callers can read and change
 * between requests. The response is routed by status: OK to onGetDataSuccess, RESULT_NOTLOGIN to
 * notLogin, anything else to onFailure with the server's msg. A request error also ends in
 * onFailure.
 */
package com.valletro.dagan.module.weibo.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.query.QueryWeibo;
import com.valletro.dagan.entity.result.ResultTweets;
import com.valletro.dagan.module.weibo.presenter.impl.WbPersonListView;

import rx.Subscriber;

public class WbPersonListPresenter extends BasePresenter<WbPersonListView> {

    public QueryWeibo query = new QueryWeibo();

    public WbPersonListPresenter(){
        // A page size of 20 is sent with every request from this presenter.
        query.counts = 20;
    }
    public void userPublic() {
        mCompositeSubscription.add(mDataManager.userPublic(query).subscribe(new Subscriber<ResultTweets>() {

            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The log is wrapped so onFailure is reached in the finally block whatever logging
                // throws.
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    getMvpView().onFailure("获取失败");
                }
            }

            @Override
            public void onNext(ResultTweets response) {
                if (getMvpView() != null) {
                    if (response.status == HttpConstants.RESULT_OK) {
                        getMvpView().onGetDataSuccess(response);
                    } else if (response.status == HttpConstants.RESULT_NOTLOGIN) {
                        getMvpView().notLogin();
                    } else {
                        getMvpView().onFailure(response.msg);
                    }
                }
            }
        }));
    }

}
