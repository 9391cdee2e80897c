/*
 * Callbacks for the main post list: either a page of results, or notice that no user is logged in.
 */
package com.valletro.dagan.module.weibo.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultTweets;

/**
 * 微博列表回调
 */
public interface WbView extends MvpView {

    void onGetDataSuccess(ResultTweets resultTweets);

    void notLogin();
}
