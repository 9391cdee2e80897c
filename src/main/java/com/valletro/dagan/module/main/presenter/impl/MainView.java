/*
 * Callbacks for the home screen, of which MainPresenter calls only onGetPicSuccess. The three data
 * callbacks pass an isPullToRefresh Boolean with each result, and unlike the other views here
 * there is no notLogin.
 */
package com.valletro.dagan.module.main.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultIndex;
import com.valletro.dagan.entity.result.ResultPicList;
import com.valletro.dagan.entity.result.ResultTest;

public interface MainView extends MvpView {
    void onGetDataSuccess(ResultIndex result, Boolean isPullToRefresh);

    void onGetDataForTestSuccess(ResultTest result, Boolean isPullToRefresh);

    void onLoadMoreDataForTestSuccess(ResultTest result, Boolean isPullToRefresh);

    void onGetPicSuccess(ResultPicList resultPicList);
}
