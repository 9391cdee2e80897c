/*
 * Callbacks that an activity detail screen implements so its presenter can deliver likes, comments
 * and member lists, plus the results of liking, commenting and deleting a comment. onFailure,
 * which presenters in this package call on their views, comes from MvpView and not from this
 * interface.
 */
package com.valletro.dagan.module.main.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultComment;
import com.valletro.dagan.entity.result.ResultCommentList;
import com.valletro.dagan.entity.result.ResultDig;
import com.valletro.dagan.entity.result.ResultDigList;
import com.valletro.dagan.entity.result.ResultMemberList;

public interface ActInfoView extends MvpView {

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
     * 获取成员
     */
    void getMemberSuccess(ResultMemberList result);

    /**
     * 获取其他成员
     */
    void getOtherMembersSuccess(ResultMemberList result);

    /**
     * 评论
     * @param result
     */
    void comment(ResultComment result);

    /**
     * 删除评论
     * @param result
     */
    void commDelSuccess(ResultComment result);

    void notLogin();

}
