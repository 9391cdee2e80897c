/*
 * A single callback that delivers the ResultTweet returned after a post is published.
 */
package com.valletro.dagan.module.weibo.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultTweet;

/**
 * 发布微博回调
 */
public interface WbReleaseView extends MvpView {

    void wbAddSuccess(ResultTweet response);
}
