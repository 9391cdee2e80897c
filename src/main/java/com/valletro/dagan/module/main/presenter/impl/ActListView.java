/*
 * Callbacks for an activity list screen: a loaded list arrives through getActsSuccess, and
 * notLogin handles the not-logged-in case.
 */
package com.valletro.dagan.module.main.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultActList;

public interface ActListView extends MvpView {

    /**
     * 获取列表成功
     * @param result
     */
    void getActsSuccess(ResultActList result);

    void notLogin();

}
