/*
 * ResetPresenter calls onGetCodeSuccess and onResetSuccess on RESULT_OK replies, and the inherited
 * MvpView onFailure otherwise.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultCode;
import com.valletro.dagan.entity.result.ResultComm;

public interface ResetPwdView extends MvpView {

    void onGetCodeSuccess(ResultCode result);

    void onResetSuccess(ResultComm result);

}
