/*
 * Callbacks driven by GoodPresenter: getGood with an item's details, buyGood with the score result
 * of an exchange, and notLogin for the not-logged-in status.
 */
package com.valletro.dagan.module.main.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultGood;
import com.valletro.dagan.entity.result.ResultScore;

public interface GoodView extends MvpView {

    /**
     * 获取物品详情
     */
    void getGood(ResultGood result);

    /**
     * 兑换
     * @param result
     */
    void buyGood(ResultScore result);

    void notLogin();
}
