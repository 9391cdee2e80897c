/*
 * Callbacks that an article detail screen implements to receive likes, comments, and collect and
 * study results, along with the outcome of commenting on or deleting a comment. Failures arrive
 * through onFailure, which is inherited from MvpView.
 */
package com.valletro.dagan.module.main.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultCollect;
import com.valletro.dagan.entity.result.ResultComment;
import com.valletro.dagan.entity.result.ResultCommentList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.entity.result.ResultDigList;
import com.valletro.dagan.entity.result.ResultStudy;

public interface ArticleInfoView extends MvpView {

    /**
     * 点赞
     */
    void dig(ResultDig result);

    /**
     * 获取点赞
     */
    void onGetDigs(ResultDigList result);
    /**
     * 获取评论
     */
    void onGetComments(ResultCommentList result);

    /**
     * 收藏
     * @param result
     */
    void collect(ResultCollect result);

    void comment(ResultComment result);

    void commDelSuccess(ResultComment result);

    /**
     * Receives the ResultStudy of a study action, separate from the like and collect results.
     */
    void studySuccess(ResultStudy result);

    void notLogin();
}
