/*
 * Callbacks for one person's post list: either a parsed page of posts, or a signal that no user is
 * logged in.
 */
package com.valletro.dagan.module.weibo.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultTweets;

/**
 * 个人微博列表回调
 */
public interface WbPersonListView extends MvpView {

    void onGetDataSuccess(ResultTweets resultTweets);

    void notLogin();
}
