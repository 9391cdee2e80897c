/*
 * Fetches the home screen's picture list and hands it to a MainView. getPic subscribes to
 * mDataManager.getPic() through the inherited mCompositeSubscription. The result reaches
 * onGetPicSuccess and a network error reaches onFailure with a fixed message, both only while
 * getMvpView() is not null.
 */
package com.valletro.dagan.module.main.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultPicList;
import com.valletro.dagan.module.main.presenter.impl.MainView;

import rx.Subscriber;

public class MainPresenter extends BasePresenter<MainView> {

    private String TAG = "MainPresenter";

    /**
     * 获取首页图片
     */
    public void getPic() {
        mCompositeSubscription.add(mDataManager.getPic()
                .subscribe(new Subscriber<ResultPicList>() {
                    @Override
                    public void onCompleted() {
                        if(mCompositeSubscription != null) {
                            // Completion removes the subscriber from the composite, which also
                            // unsubscribes it.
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
                            if(getMvpView() != null) {
                                getMvpView().onFailure("获取失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultPicList result) {
                        // Unlike the other presenters here, no status field is checked, so every
                        // delivered ResultPicList goes to onGetPicSuccess and any check of its
                        // content falls to the view.
                        if(getMvpView() != null) {
                            getMvpView().onGetPicSuccess(result);
                        }
                    }
                }));
    }
}
