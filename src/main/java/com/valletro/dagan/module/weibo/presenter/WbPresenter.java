/*
 * Loads pages of public tweets for WBFragment, which reads and writes the public query between
 * calls: it sets max_id to zero for a first page and to the last tid received for the next one.
 * Each result is routed by status to onGetDataSuccess, notLogin or onFailure.
 */
package com.valletro.dagan.module.weibo.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.query.QueryWeibo;
import com.valletro.dagan.entity.result.ResultTweets;
import com.valletro.dagan.module.weibo.presenter.impl.WbView;

import rx.Subscriber;

public class WbPresenter extends BasePresenter<WbView> {

    public QueryWeibo query = new QueryWeibo();

    public WbPresenter(){
        // Twenty per page; WBFragment treats any shorter page as the last one, so the two numbers
        // must stay equal.
        query.counts = 20;
    }
    public void publicTweets() {
        mCompositeSubscription.add(mDataManager.publicTweets(query).subscribe(new Subscriber<ResultTweets>() {

            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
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
                    getMvpView().onFailure("获取失败");
                }
            }

            @Override
            public void onNext(ResultTweets response) {
                // Nothing reaches the view when getMvpView() returns null.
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
