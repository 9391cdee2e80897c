/*
 * Loads the details of one exchangeable item and places an exchange order for it, both keyed by an
 * item id. getInfo and buy each subscribe to an mDataManager request through the inherited
 * mCompositeSubscription and are independent of each other, so buy does not depend on an earlier
 * getInfo. Responses are sorted by status: RESULT_OK goes to getGood or buyGood, RESULT_NOTLOGIN
 * to notLogin, and anything else to onFailure with the server's msg. Network errors are logged and
 * reported with a fixed message, and each view call is skipped when getMvpView() is null.
 */
package com.valletro.dagan.module.main.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultGood;
import com.valletro.dagan.entity.result.ResultScore;
import com.valletro.dagan.module.main.presenter.impl.GoodView;

import rx.Subscriber;

public class GoodPresenter extends BasePresenter<GoodView> {

    /**
     * 获取物品信息
     * @param id
     */
    public void getInfo(final int id) {
        // The id is passed straight to the request; the presenter keeps no copy of the loaded
        // item.
        mCompositeSubscription.add(mDataManager.getGood(id)
                .subscribe(new Subscriber<ResultGood>() {
                    @Override
                    public void onCompleted() {
                        // Unsubscribes the completed subscriber and drops it from the composite,
                        // so finished requests do not pile up there.
                        if(mCompositeSubscription != null) {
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
                            // Runs even if logging throws, so an attached view always gets a
                            // failure callback for a transport error.
                            if(getMvpView() != null) {
                                getMvpView().onFailure("兑换失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultGood resultGood) {
                        if(getMvpView() != null) {
                            // Status is checked before the payload is used, so getGood only
                            // receives an OK result.
                            if(resultGood.status == HttpConstants.RESULT_OK) {
                                getMvpView().getGood(resultGood);
                            } else if(resultGood.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultGood.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * 兑换
     * @param id
     */
    public void buy(int id) {
        // Each call starts a new request, and nothing here holds back a second buy while one is
        // still running, so a repeated call sends another exchange.
        mCompositeSubscription.add(mDataManager.buyGood(id)
                .subscribe(new Subscriber<ResultScore>() {
                    @Override
                    public void onCompleted() {
                        if(mCompositeSubscription != null) {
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
                                getMvpView().onFailure("兑换失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultScore resultScore) {
                        if(getMvpView() != null) {
                            // buyGood gets the ResultScore the server returned for the exchange;
                            // no score is kept or changed here.
                            if(resultScore.status == HttpConstants.RESULT_OK) {
                                getMvpView().buyGood(resultScore);
                            } else if(resultScore.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultScore.msg);
                            }
                        }
                    }

                }));
    }
}
