/*
 * Fetches the activity list with the filter held in query and passes the outcome to ActListView.
 * getActs subscribes to mDataManager.actsList(query) and keeps the subscription in the inherited
 * mCompositeSubscription. It then maps the reply status to getActsSuccess, notLogin or onFailure.
 */
package com.valletro.dagan.module.main.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.query.QueryComm;
import com.valletro.dagan.entity.result.ResultActList;
import com.valletro.dagan.module.main.presenter.impl.ActListView;

import rx.Subscriber;

/**
 * 活动列表 presenter
 */
public class ActListPresenter extends BasePresenter<ActListView> {

    /**
     * One instance is created per presenter and the same object is passed to actsList on every
     * getActs call. Callers therefore set its paging or filter fields before calling, and this
     * class never resets it.
     */
    public QueryComm query;

    public ActListPresenter() {
        this.query = new QueryComm();
    }

    //获取活动信息
    public void getActs() {
        mCompositeSubscription.add(mDataManager.actsList(query)
                .subscribe(new Subscriber<ResultActList>() {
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
                            // An Observable error reports a fixed message saying the fetch failed,
                            // not the server's msg.
                            getMvpView().onFailure("获取失败");
                        }
                    }

                    @Override
                    public void onNext(ResultActList result) {
                        // A reply that arrives after the view is gone is dropped.
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().getActsSuccess(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }
}
