/*
 * Callback contract for an account screen: ResultUser data arrives through getInfoSuccess and
 * updateInfo, party and face changes each have their own success call, and notLogin takes no data.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.entity.result.ResultCommString;
import com.valletro.dagan.entity.result.ResultUser;

public interface AccountView extends MvpView {

    void getInfoSuccess(ResultUser result);

    void updateInfo(ResultUser result);

    void notLogin();

    void changePartySuccess(ResultComm result);

    void changeFaceSuccess(ResultCommString result);
}
