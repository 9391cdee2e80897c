/*
 * Loads one page from mDataManager.getPayList and passes the reply to PartyPayView. RESULT_OK goes
 * to getDataSuccess, RESULT_NOTLOGIN to notLogin(), and any other status to onFailure with the
 * server's msg. A transport error is logged and reported with a fixed message.
 */
package com.valletro.dagan.module.account.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultPayList;
import com.valletro.dagan.module.account.presenter.impl.PartyPayView;

import rx.Subscriber;

/**
 * 功能简介 ：党费预览
 */

public class PartyPayPresenter extends BasePresenter<PartyPayView> {
    /**
     * page goes to getPayList unchanged, and the caller tracks paging because the presenter stores
     * nothing between calls.
     */
    public void getData(int page){
        mCompositeSubscription.add(mDataManager.getPayList(page)
                .subscribe(new Subscriber<ResultPayList>() {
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
                            getMvpView().onFailure("获取失败");
                        }
                    }

                    @Override
                    public void onNext(ResultPayList result) {
                        // When the view is already gone as the reply arrives, this check drops the
                        // reply.
                        if(null != getMvpView()){
                            if (result.status == HttpConstants.RESULT_OK){
                                getMvpView().getDataSuccess(result);
                            }else if(result.status == HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            }else
                                getMvpView().onFailure(result.msg);
                        }
                    }
                }));
    }
}
