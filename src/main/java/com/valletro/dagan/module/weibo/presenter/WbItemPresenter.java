/*
 * Runs the actions on a single tweet: toggling a like, deleting the tweet, deleting, adding or
 * replying to a comment, and fetching its detail. Each method sends one mDataManager request, adds
 * its subscriber to mCompositeSubscription and removes it on completion. On an OK status, the like
 * and comment handlers change the given TweetParam in place before passing it to the view, so
 * callers holding that object see the new counts and lists. Any other status sends the server's
 * msg to onFailure. comment and replyComment share the isCommenting guard.
 */
package com.valletro.dagan.module.weibo.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.param.TweetParam;
import com.valletro.dagan.entity.param.WbDigParam;
import com.valletro.dagan.entity.result.ResultCommInt;
import com.valletro.dagan.entity.result.ResultCommString;
import com.valletro.dagan.entity.result.ResultTweet;
import com.valletro.dagan.entity.result.ResultWbComment;
import com.valletro.dagan.module.weibo.presenter.impl.WbItemView;

import rx.Subscriber;

public class WbItemPresenter extends BasePresenter<WbItemView> {

    /**
     * This flag is shared by comment and replyComment, so only one of them runs at a time. It is
     * cleared in onCompleted, or in onError when the request fails.
     */
    boolean isCommenting = false;
    //操作点赞
    public void dig(final String digType, final TweetParam item) {
        // The reply's data becomes item.ifdig, and a value of zero is handled as the like being
        // taken away.
        mCompositeSubscription.add(mDataManager.wbDoDig(item.tid,digType).subscribe(new Subscriber<ResultCommInt>() {

            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    // Removing the finished subscriber keeps the composite from holding on to
                    // every past request.
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The log call is wrapped so that, whatever it throws, the finally block still
                // reports onFailure to the view.
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    getMvpView().onFailure("点赞失败");
                }
            }

            @Override
            public void onNext(ResultCommInt response) {
                // With no view attached the response is ignored, including every change to item.
                if (getMvpView() != null) {
					if (response.status == HttpConstants.RESULT_OK) {
						item.ifdig = response.data;
						// Example: digcounts 5 with data 0 becomes 4 and the current user's entry
						// leaves digList; any non-zero data makes it 6 and appends an entry with
						// the user's uid and face.
						if(response.data==0){
                            item.digcounts--;
                            for(WbDigParam dig:item.digList){
                                if(dig.uid==EntityConstants.uid){
                                    // Stopping right after the removal means only the first
                                    // matching entry goes, and the for-each loop never continues
                                    // over a list it has just changed, which could throw
                                    // ConcurrentModificationException.
                                    item.digList.remove(dig);
                                    break;
                                }
                            }
                        }else{
						    item.digcounts++;
                            WbDigParam dItem = new WbDigParam();
                            dItem.uid = EntityConstants.uid;
                            dItem.faceUrl = EntityConstants.userFace;
                            item.digList.add(dItem);
                        }
						getMvpView().onDigSuccess(item);
                    } else {
                        getMvpView().onFailure(response.msg);
                    }
                }
            }
        }));
    }

    public void del(final TweetParam item) {
        // Deleting leaves the TweetParam untouched; the view gets the same item in onDeleSuccess.
        mCompositeSubscription.add(mDataManager.wbDel(item.tid).subscribe(new Subscriber<ResultCommString>() {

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
                    getMvpView().onFailure("删除失败");
                }
            }

            @Override
            public void onNext(ResultCommString response) {
                if (getMvpView() != null) {
                    if (response.status == HttpConstants.RESULT_OK) {
                        getMvpView().onDeleSuccess(item);
                    } else {
                        getMvpView().onFailure(response.msg);
                    }
                }
            }
        }));
    }

    public void commentDel(final int cid,final TweetParam item) {
        mCompositeSubscription.add(mDataManager.wbCommentDel(item.tid,cid).subscribe(new Subscriber<ResultWbComment>() {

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
                    getMvpView().onFailure("删除失败");
                }
            }

            @Override
            public void onNext(ResultWbComment response) {
                if (getMvpView() != null) {
                    if (response.status == HttpConstants.RESULT_OK) {
                        // Removes by index the first comment whose tid equals cid; if none
                        // matches, the list stays as it is and the view is still told of success.
                        for (int i=0; i<item.commentList.size(); i++) {
                            if (item.commentList.get(i).tid == cid) {
                                item.commentList.remove(i);
                                break;
                            }
                        }
                        getMvpView().onCommentDelSuccess(item);
                    } else {
                        getMvpView().onFailure(response.msg);
                    }
                }
            }
        }));
    }

    public void comment(String content, final TweetParam item) {
        // A second call while a comment or reply is in flight is dropped silently, with no view
        // callback.
        if(isCommenting){
            return;
        }
        isCommenting = true;
        mCompositeSubscription.add(mDataManager.wbDoComment(item.tid,content).subscribe(new Subscriber<ResultWbComment>() {

            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.remove(this);
                }
                // Cleared after removal, so a new comment can be sent once this one finishes.
                isCommenting = false;
            }

            @Override
            public void onError(Throwable e) {
                // Cleared first, so a failed request never leaves the guard stuck.
                isCommenting = false;
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    getMvpView().onFailure("评论失败");
                }
            }

            @Override
            public void onNext(ResultWbComment response) {
                if (getMvpView() != null) {
                    if (response.status == HttpConstants.RESULT_OK) {
                        // The new comment from response.data goes to the front of commentList, so
                        // the view shows it first.
                        item.commentList.add(0, response.data);
                        getMvpView().onCommentSuccess(item);
                    } else {
                        getMvpView().onFailure(response.msg);
                    }
                }
            }
        }));
    }

    public void replyComment(String content, int cid, final TweetParam item) {
        if(isCommenting){
            return;
        }

        isCommenting = true;
        // Same flow as comment, but cid names the comment being answered; the reply is also put at
        // index 0 and reported through onCommentSuccess.
        mCompositeSubscription.add(mDataManager.wbDoReplyComment(item.tid,cid,content).subscribe(new Subscriber<ResultWbComment>() {

            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.remove(this);
                }
                isCommenting = false;
            }

            @Override
            public void onError(Throwable e) {
                isCommenting = false;
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    getMvpView().onFailure("回复失败");
                }
            }

            @Override
            public void onNext(ResultWbComment response) {
                if (getMvpView() != null) {
                    if (response.status == HttpConstants.RESULT_OK) {
                        item.commentList.add(0, response.data);
                        getMvpView().onCommentSuccess(item);
                    } else {
                        getMvpView().onFailure(response.msg);
                    }
                }
            }
        }));
    }

    public void detailTweet(int tid) {
        // Unlike the other actions, nothing is changed locally; the whole response goes to
        // getWbDetail.
        mCompositeSubscription.add(mDataManager.detailTweet(tid).subscribe(new Subscriber<ResultTweet>() {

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
                    getMvpView().onFailure("获取失败");
                }
            }

            @Override
            public void onNext(ResultTweet response) {
                if (getMvpView() != null) {
                    if (response.status == HttpConstants.RESULT_OK) {
                        getMvpView().getWbDetail(response);
                    } else {
                        getMvpView().onFailure(response.msg);
                    }
                }
            }
        }));
    }
}
