/*
 * Loads study reports: getList fetches a list filtered by the public query field, and getItem
 * fetches one report by aid. Replies with status RESULT_OK go to getListSuccess or getItemSuccess.
 * Every other status goes to onFailure with the server's msg, since there is no separate
 * not-logged-in branch. Transport errors are logged and then reported with a fixed message.
 */
package com.valletro.dagan.module.account.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.query.QueryComm;
import com.valletro.dagan.entity.result.ResultStudyItem;
import com.valletro.dagan.entity.result.ResultStudyList;
import com.valletro.dagan.module.account.presenter.impl.LearnView;

import rx.Subscriber;

public class LearnPresenter extends BasePresenter<LearnView> {
    /**
     * Public so the view can set filter fields before calling getList; the same instance is sent
     * on every call.
     */
    public QueryComm query = new QueryComm();

    public void getList(){
        mCompositeSubscription.add(mDataManager.studyReportList(query)
                .subscribe(new Subscriber<ResultStudyList>() {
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
                            // The view gets a fixed message, and the error's own text is only
                            // logged.
                            getMvpView().onFailure("登录失败");
                        }
                    }

                    @Override
                    public void onNext(ResultStudyList result) {
                        if(null != getMvpView()){
                            if (result.status == HttpConstants.RESULT_OK){
                                getMvpView().getListSuccess(result);
                            }else
                                getMvpView().onFailure(result.msg);
                        }
                    }
                }));
    }

    /**
     * aid is passed unchanged to studyReportDetl, and a successful reply goes to getItemSuccess.
     */
    public void getItem(int aid){
        mCompositeSubscription.add(mDataManager.studyReportDetl(aid)
                .subscribe(new Subscriber<ResultStudyItem>() {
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
                    public void onNext(ResultStudyItem result) {
                        if(null != getMvpView()){
                            if (result.status == HttpConstants.RESULT_OK){
                                getMvpView().getItemSuccess(result);
                            }else
                                getMvpView().onFailure(result.msg);
                        }
                    }
                }));
    }
}
