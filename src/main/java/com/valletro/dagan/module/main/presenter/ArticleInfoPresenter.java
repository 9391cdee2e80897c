/*
 * Handles an article's detail screen: paged comments and likes, liking, bookmarking, commenting,
 * deleting comments and recording study time. Each method subscribes to an Observable from
 * mDataManager and keeps the subscription in the inherited mCompositeSubscription. It maps the
 * reply status to the method's success callback, to notLogin, or to onFailure with the server's
 * msg, while Observable errors go straight to onFailure. The only state the methods share is
 * studyId. startStudy sets it from an OK reply, and updateStudy sends only while it is non-zero,
 * so startStudy must succeed before any time update goes out.
 */
package com.valletro.dagan.module.main.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultCollect;
import com.valletro.dagan.entity.result.ResultComment;
import com.valletro.dagan.entity.result.ResultCommentList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.entity.result.ResultDigList;
import com.valletro.dagan.entity.result.ResultStudy;
import com.valletro.dagan.module.main.presenter.impl.ArticleInfoView;

import java.util.Map;

import rx.Subscriber;

/**
 * 文章信息 presenter
 */
public class ArticleInfoPresenter extends BasePresenter<ArticleInfoView> {

    /**
     * Zero means no study session is known yet. The field takes the server id from the latest OK
     * startStudy reply and is never cleared in this class, so after one success every update goes
     * to that id until another startStudy succeeds.
     */
    public int studyId = 0;

    //获取评论
    public void getComments(int id, int page) {
        // Same flow as the activity screen's comment fetch, but it uses the article endpoint
        // getArticleComments. id and page are forwarded unchanged.
        mCompositeSubscription.add(mDataManager.getArticleComments(id, page)
                .subscribe(new Subscriber<ResultCommentList>() {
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
                            // An Observable error gives a fixed message saying the comments could
                            // not be fetched.
                            getMvpView().onFailure("获取评论失败");
                        }
                    }

                    @Override
                    public void onNext(ResultCommentList result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetComments(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }

    //获取点赞信息
    public void getDigs(int id,int page) {
        // Fetches the likes on article id, one page at a time, and an OK reply goes to onGetDigs.
        mCompositeSubscription.add(mDataManager.getArticleDigs(id, page)
                .subscribe(new Subscriber<ResultDigList>() {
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
                            // An Observable error gives a fixed message saying the likes could not
                            // be fetched.
                            getMvpView().onFailure("获取点赞失败");
                        }
                    }

                    @Override
                    public void onNext(ResultDigList result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetDigs(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }

    //点赞
    public void dig(int aid) {
        // Likes article aid, and the view's dig callback receives the server's ResultDig reply as
        // is.
        mCompositeSubscription.add(mDataManager.articleDig(aid)
                .subscribe(new Subscriber<ResultDig>() {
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
                            getMvpView().onFailure("点赞失败");
                        }
                    }

                    @Override
                    public void onNext(ResultDig result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().dig(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }

    //收藏
    public void collect(int cid) {
        // Bookmarks article cid. The view gets the ResultCollect reply through collect and derives
        // any new state from it.
        mCompositeSubscription.add(mDataManager.articleCollect(cid)
                .subscribe(new Subscriber<ResultCollect>() {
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
                            // An Observable error gives a fixed message saying the bookmark
                            // failed.
                            getMvpView().onFailure("收藏失败");
                        }
                    }

                    @Override
                    public void onNext(ResultCollect result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().collect(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }

    //评论
    public void comment(Map<String, Object> mapToJson) {
        // The caller's map goes to articleComment unchanged, so the caller must supply every field
        // the request needs.
        mCompositeSubscription.add(mDataManager.articleComment(mapToJson)
                .subscribe(new Subscriber<ResultComment>() {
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
                            getMvpView().onFailure("评论失败");
                        }
                    }

                    @Override
                    public void onNext(ResultComment result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().comment(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }


    //开始学习
    public void startStudy(int aid) {
        // Opens a study session for article aid. Only this method writes studyId, and it does so
        // only when the reply is OK.
        mCompositeSubscription.add(mDataManager.startStudy(aid)
                .subscribe(new Subscriber<ResultStudy>() {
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
                            // A failed start is reported with e.toString(), the exception's class
                            // name and message. studyId keeps its previous value, so with no
                            // earlier session updateStudy stays a no-op.
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultStudy result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                // studyId is stored before the view is notified, so an updateStudy
                                // call made from inside studySuccess already sees the new id. For
                                // example, a reply with data.id 57 sets studyId to 57, and a later
                                // updateStudy(120L) then sends updateStudy(57, 120L).
                                studyId = result.data.id;
                                getMvpView().studySuccess(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }


    //更新学习时长,仅在已开始学习后
    public void updateStudy(Long time) {
        // While studyId is still 0 the call does nothing: no request is made and no view callback
        // fires, for example when it is called before startStudy's reply has arrived.
        if (studyId != 0) {
            // time is passed on as given, so its unit is whatever the caller and the data layer
            // agree on.
            mCompositeSubscription.add(mDataManager.updateStudy(studyId, time)
                    .subscribe(new Subscriber<ResultStudy>() {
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
                                // Update errors reach the view as e.toString() text, and studyId
                                // stays set, so the next update retries the same session.
                                getMvpView().onFailure(e.toString());
                            }
                        }

                        @Override
                        public void onNext(ResultStudy result) {
                            if (getMvpView() != null) {
                                if (result.status == HttpConstants.RESULT_OK) {
                                    // Update replies reuse studySuccess, so the callback alone
                                    // does not tell the view whether a start or an update
                                    // succeeded. studyId is not changed on this path.
                                    getMvpView().studySuccess(result);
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

    //删除评论
    public void commentDel(int commId) {
        // Deletes comment commId through the article endpoint, and an OK reply goes to
        // commDelSuccess.
        mCompositeSubscription.add(mDataManager.articleCommDel(commId)
                .subscribe(new Subscriber<ResultComment>() {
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
                            // The failure text is e.toString(), as in the other study and delete
                            // calls.
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultComment result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                // The view receives the reply object itself, and any removal from
                                // the displayed list is left to the view.
                                getMvpView().commDelSuccess(result);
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
