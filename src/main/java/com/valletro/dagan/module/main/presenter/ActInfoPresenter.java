/*
 * Loads and changes the data for an activity's detail screen: comments and likes by page, liking,
 * posting and deleting comments, and the member and non-member lists. Each public method asks
 * mDataManager for an Observable, subscribes an anonymous Subscriber to it and adds that
 * subscription to the mCompositeSubscription inherited from BasePresenter. When a reply arrives
 * and the view is attached, its status picks one view callback: the method's own success callback
 * for RESULT_OK, notLogin for RESULT_NOTLOGIN, and onFailure with the server's msg for any other
 * status. Errors raised by the Observable skip the status check and go straight to onFailure. The
 * methods share no state besides the composite and the view, and nothing in this class orders
 * their calls.
 */
package com.valletro.dagan.module.main.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultComment;
import com.valletro.dagan.entity.result.ResultCommentList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.entity.result.ResultDigList;
import com.valletro.dagan.entity.result.ResultMemberList;
import com.valletro.dagan.module.main.presenter.impl.ActInfoView;

import java.util.Map;

import rx.Subscriber;

/**
 * 活动信息 presenter
 */
public class ActInfoPresenter extends BasePresenter<ActInfoView> {

    //获取评论
    public void getComments(int id, int page) {
        // The subscription goes into mCompositeSubscription so it is held with the presenter's
        // other requests. id and page are forwarded to getActComments unchanged, so the page
        // numbering is whatever the data layer expects.
        mCompositeSubscription.add(mDataManager.getActComments(id, page)
                .subscribe(new Subscriber<ResultCommentList>() {
                    @Override
                    public void onCompleted() {
                        // Removing the finished subscriber keeps completed requests from piling up
                        // in the composite, and the null check covers the field being null by the
                        // time completion arrives. Removal happens only here and never in onError,
                        // so a request that ends in an error stays in the composite.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The log call sits in a try so that any Throwable it raises is caught and
                        // dropped (the e1.getMessage() result is unused), and the finally block
                        // still reports the failure.
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable e1) {
                            e1.getMessage();
                        } finally {
                            // Any error from the Observable ends here with a fixed Chinese message
                            // saying the comments could not be fetched, and the server's msg is
                            // not involved.
                            getMvpView().onFailure("获取评论失败");
                        }
                    }

                    @Override
                    public void onNext(ResultCommentList result) {
                        // With no view attached the reply is dropped without any callback. The
                        // three branches below exclude one another, so one reply drives at most
                        // one view call.
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().onGetComments(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                // Any status other than OK or not-logged-in passes the server's
                                // msg text to the view unchanged.
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }

    //获取点赞信息
    public void getDigs(int id,int page) {
        // Same flow as getComments but for the likes on the activity, and the reply arrives at
        // onGetDigs. id and page are forwarded to getActDigs as given.
        mCompositeSubscription.add(mDataManager.getActDigs(id, page)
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
                            // An Observable error is reported with a fixed message saying the
                            // likes could not be fetched.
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
        // Sends a like for activity aid. The view's dig callback receives the ResultDig reply as
        // is, so any updated state comes from the server and nothing is computed here.
        mCompositeSubscription.add(mDataManager.actDig(aid)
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
                            // An Observable error is reported with a fixed message saying the like
                            // failed.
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

    //评论
    public void comment(Map<String, Object> mapToJson) {
        // mapToJson is passed to actComment exactly as the caller built it. This class adds no
        // fields and checks none, so the caller is responsible for every request field.
        mCompositeSubscription.add(mDataManager.actComment(mapToJson)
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
                            // An Observable error is reported with a fixed message saying the
                            // comment failed.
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

    //删除评论
    public void commentDel(int commId) {
        // Deletes comment commId, and an OK reply reaches the view through commDelSuccess.
        mCompositeSubscription.add(mDataManager.actCommDel(commId)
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
                            // Here the failure text is e.toString(), which is the exception's
                            // class name followed by its message. For example, an IOException with
                            // message "timeout" shows as "java.io.IOException: timeout".
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultComment result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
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


    //获取成员
    public void getMembers(int actId) {
        // Fetches the members of activity actId. getOtherMembers returns the same ResultMemberList
        // type, so the view can tell the two lists apart only by which callback it receives.
        mCompositeSubscription.add(mDataManager.getMemberList(actId)
                .subscribe(new Subscriber<ResultMemberList>() {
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
                            // As in commentDel, the raw e.toString() text is passed to onFailure.
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultMemberList result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().getMemberSuccess(result);
                            } else if (result.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }

    //获取非成员
    public void getOtherMembers(int actId) {
        // Fetches the non-members of activity actId through a separate data-layer call. The reply
        // reaches getOtherMembersSuccess rather than getMemberSuccess.
        mCompositeSubscription.add(mDataManager.getOtherMembers(actId)
                .subscribe(new Subscriber<ResultMemberList>() {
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
                            // The failure text is again e.toString() and not a fixed message.
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultMemberList result) {
                        if (getMvpView() != null) {
                            if (result.status == HttpConstants.RESULT_OK) {
                                getMvpView().getOtherMembersSuccess(result);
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
