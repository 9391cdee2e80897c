/*
 * SettingPresenter.remove calls removeRidSuccess with the ResultUser when its status is RESULT_OK.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultUser;

public interface SettingView extends MvpView {

    void notLogin();

    void removeRidSuccess(ResultUser result);
}
