/*
 * Callbacks added to MvpView: onGetCodeSuccess takes a ResultCode, and onRegisterSuccess takes a
 * ResultUser.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultCode;
import com.valletro.dagan.entity.result.ResultUser;

public interface RegisterView extends MvpView {

    void onGetCodeSuccess(ResultCode result);

    void onRegisterSuccess(ResultUser result);

}
