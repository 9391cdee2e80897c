/*
 * Serves the collected-articles screen: getArticle loads one page of collected articles, and dig
 * toggles the like state of one article. Both methods add their subscription to the inherited
 * composite and route replies by status to a success callback, notLogin() or onFailure. Unlike the
 * other presenters here, both onError handlers check that the view is still attached before
 * reporting. The view type, CollectView, comes from the main module's package.
 */
package com.valletro.dagan.module.account.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.result.ResultArticleList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.module.main.presenter.impl.CollectView;

import rx.Subscriber;

public class CollectPresenter extends BasePresenter<CollectView> {
    /**
     * param is final so the anonymous subscriber can read and change it when the reply arrives.
     * Its fields change only after the server reports RESULT_OK.
     */
    public void dig(final ArticleParam param){
        mCompositeSubscription.add(mDataManager.articleDig(param.id)
                .subscribe(new Subscriber<ResultDig>() {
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
                            // With this check, an error arriving after the view has gone is only
                            // logged.
                            if(null != getMvpView()){
                                getMvpView().onFailure("点赞失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultDig result) {
                        if(null != getMvpView()){
                            if (result.status == HttpConstants.RESULT_OK){
                                ArticleParam oldParam = param;
                                // Any isDig above 0 counts as liked and is cleared; otherwise it
                                // is set to 1. digs moves by one to match. Example: isDig 1 with
                                // digs 5 becomes isDig 0 with digs 4, and isDig 0 with digs 5
                                // becomes isDig 1 with digs 6.
                                if(param.isDig>0){
                                    param.isDig = 0;
                                    oldParam.digs--;
                                }else{
                                    param.isDig = 1;
                                    oldParam.digs++;
                                }
                                getMvpView().digSuccess(result , oldParam , param);
                            }else if(result.status == HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            }else
                                getMvpView().onFailure(result.msg);
                        }
                    }
                }));
    }

    /**
     * page is passed straight to getArticleCollect. The presenter keeps no paging state, so the
     * caller tracks which page comes next.
     */
    public void getArticle(int page){
        mCompositeSubscription.add(mDataManager.getArticleCollect(page)
                .subscribe(new Subscriber<ResultArticleList>() {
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
                            if(null != getMvpView()){
                                getMvpView().onFailure("获取失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultArticleList result) {
                        if(null != getMvpView()){
                            if (result.status == HttpConstants.RESULT_OK){
                                getMvpView().getArticleSuccess(result);
                            }else if(result.status == HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            }else
                                getMvpView().onFailure(result.msg);
                        }
                    }
                }));
    }
}
