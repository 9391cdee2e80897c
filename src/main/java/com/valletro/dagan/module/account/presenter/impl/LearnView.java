/*
 * Two callbacks added to MvpView: getListSuccess receives a ResultStudyList and getItemSuccess
 * receives a single ResultStudyItem.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultStudyItem;
import com.valletro.dagan.entity.result.ResultStudyList;

public interface LearnView extends MvpView {

    void getListSuccess(ResultStudyList result);

    void getItemSuccess(ResultStudyItem result);

}
