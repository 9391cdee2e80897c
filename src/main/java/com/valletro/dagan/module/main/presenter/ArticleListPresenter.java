/*
 * Drives an article list screen by turning two server calls into view callbacks: loading a page of
 * articles for a category, and toggling a like on one article. Each call adds an RxJava subscriber
 * to the inherited mCompositeSubscription, fed by mDataManager. Each subscriber reports to the
 * view from getMvpView() and skips it when that is null. RESULT_OK goes to the matching success
 * callback, RESULT_NOTLOGIN to notLogin(), any other status passes its msg to onFailure(), and a
 * transport error shows a fixed message.
 */
package com.valletro.dagan.module.main.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.result.ResultArticleList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.module.main.presenter.impl.ArticleListView;

import rx.Subscriber;

public class ArticleListPresenter extends BasePresenter<ArticleListView> {

    /**
     * 点击/取消赞
     * @param param
     */
    public void dig(final ArticleParam param) {
        // oldParam is the same object as param, not a copy, so the isDig flip and the digs change
        // below land on one object, and the view receives that object as both its old and new
        // argument.
        final ArticleParam oldParam = param;
        // The request carries only the article id; the like state is toggled locally from
        // param.isDig once the server answers OK.
        mCompositeSubscription.add(mDataManager.articleDig(param.id)
                .subscribe(new Subscriber<ResultDig>() {
                    @Override
                    public void onCompleted() {
                        // Removing a finished subscriber unsubscribes it and drops it from the
                        // composite. onCompleted does not run after onError, so a subscriber that
                        // failed stays in the composite.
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
                            // The finally block makes the failure callback run even if the logging
                            // call throws.
                            if(getMvpView() != null) {
                                getMvpView().onFailure("点赞失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultDig result) {
                        if(getMvpView() != null) {
                            // Only an OK status changes param; on not-logged-in or other statuses
                            // the flag and count stay as they were.
                            if(result.status == HttpConstants.RESULT_OK) {
                                // Any positive isDig counts as already liked. Example: isDig 1 and
                                // digs 10 become isDig 0 and digs 9; isDig 0 and digs 10 become
                                // isDig 1 and digs 11.
                                if(param.isDig > 0) {
                                    param.isDig = 0;
                                    oldParam.digs--;
                                } else {
                                    param.isDig = 1;
                                    oldParam.digs++;
                                }
                                getMvpView().digSuccess(result, oldParam, param);
                            } else if(result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * 获取列表
     * @param category
     * @param page
     */
    public void getArticle(int category, int page) {
        // category and page go to the server unchanged; the presenter keeps no paging state, so
        // the caller tracks which page comes next.
        mCompositeSubscription.add(mDataManager.getArticle(category, page)
                .subscribe(new Subscriber<ResultArticleList>() {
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
                                getMvpView().onFailure("获取失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultArticleList resultArticleList) {
                        if(getMvpView() != null) {
                            // The whole result is handed over as is; the presenter does not merge
                            // pages.
                            if(resultArticleList.status == HttpConstants.RESULT_OK) {
                                getMvpView().getArticleSuccess(resultArticleList);
                            } else if(resultArticleList.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultArticleList.msg);
                            }

                        }
                    }
                }));
    }
}
