/*
 * Callbacks a presenter uses to report finished single-post operations back to its view: four pass
 * the TweetParam acted on, and one passes a fetched ResultTweet.
 */
package com.valletro.dagan.module.weibo.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.param.TweetParam;
import com.valletro.dagan.entity.result.ResultTweet;

/**
 * 单条微博操作回调（点赞、评论、删除、详情）
 */
public interface WbItemView extends MvpView {

    void onDigSuccess(TweetParam item);

    void onCommentSuccess(TweetParam item);

    void onDeleSuccess(TweetParam item);

    void onCommentDelSuccess(TweetParam item);

    void getWbDetail(ResultTweet resultTweet);
}
