/*
 * ScoreDetailPresenter.getSocre calls getScore with a RESULT_OK ResultScore and MvpView's
 * onFailure otherwise. The good, article and act callbacks take their own result types, and
 * notLogin takes none.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultAct;
import com.valletro.dagan.entity.result.ResultArticle;
import com.valletro.dagan.entity.result.ResultGood;
import com.valletro.dagan.entity.result.ResultScore;

public interface ScoreDetailView extends MvpView {

    void getScore(ResultScore result);

    void getGoodSuccess(ResultGood result);

    void getArticleSuccess(ResultArticle result);

    void getActSuccess(ResultAct result);

    void notLogin();

}
