/*
 * A single callback that delivers a fetched ResultUser to the profile view.
 */
package com.valletro.dagan.module.weibo.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultUser;

/**
 * 微博个人主页回调
 */
public interface WbPersonView extends MvpView {

    void onGetPersonSuccess(ResultUser resultUser);
}
