/*
 * ScorePresenter.getData sends each RESULT_OK ResultScoreList page to getDataSuccess; notLogin
 * takes no arguments.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultScoreList;

public interface ScoreView extends MvpView {

    void getDataSuccess(ResultScoreList result);

    void notLogin();

}
