/*
 * Adds one callback to MvpView, onLoginSuccess, which receives a ResultUser.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultUser;

public interface LoginView extends MvpView {

    void onLoginSuccess(ResultUser result);

}
