/*
 * Same shape as PartyChangeView, except that getDataSuccess carries a ResultPayList; notLogin
 * takes no data.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultPayList;

public interface PartyPayView extends MvpView {

    void getDataSuccess(ResultPayList result);

    void notLogin();

}
