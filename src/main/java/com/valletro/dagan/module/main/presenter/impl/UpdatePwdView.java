/*
 * Callbacks used by UpdatePasswordPresenter: onUpdatePasswordSuccess after an OK response, and
 * notLogin for the not-logged-in status.
 */
package com.valletro.dagan.module.main.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultComm;

public interface UpdatePwdView extends MvpView {
    void onUpdatePasswordSuccess(ResultComm resultComm);

    void notLogin();
}
