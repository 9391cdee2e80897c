/*
 * Callbacks used by ArticleListPresenter: digSuccess after a like toggle succeeds, where both
 * ArticleParam arguments are the same already-toggled object; getArticleSuccess with a loaded
 * page; and notLogin.
 */
package com.valletro.dagan.module.main.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.param.ArticleParam;
import com.valletro.dagan.entity.result.ResultArticleList;
import com.valletro.dagan.entity.result.ResultDig;

public interface ArticleListView extends MvpView {

    /**
     * 点赞成功
     */
    void digSuccess(ResultDig result, ArticleParam oldParam, ArticleParam newParam);

    void getArticleSuccess(ResultArticleList resultArticleList);

    void notLogin();

}
