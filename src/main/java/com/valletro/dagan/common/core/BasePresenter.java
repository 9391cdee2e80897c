package com.valletro.dagan.common.core;

import com.valletro.dagan.data.DataManager;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类：持有视图、订阅集合和数据入口
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {

    public CompositeSubscription mCompositeSubscription;
    public DataManager mDataManager;
    private V mMvpView;

    @Override
    public void attachView(V mvpView) {
        this.mMvpView = mvpView;
        this.mCompositeSubscription = new CompositeSubscription();
        this.mDataManager = DataManager.getInstance();
    }

    @Override
    public void detachView() {
        this.mMvpView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    public V getMvpView() {
        return mMvpView;
    }
}
