/*
 * Receives a ResultChangeList through getDataSuccess, plus a data-free notLogin callback, on top
 * of MvpView.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultChangeList;

public interface PartyChangeView extends MvpView {

    void getDataSuccess(ResultChangeList result);

    void notLogin();

}
