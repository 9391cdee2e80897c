/*
 * Fetches one page of the score list: getData passes the page number to mDataManager.getScoreList
 * and stores the subscription in the shared composite. A RESULT_OK result is reported through
 * ScoreView.getDataSuccess, and non-OK statuses and errors are sent to onFailure.
 */
package com.valletro.dagan.module.account.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultScoreList;
import com.valletro.dagan.module.account.presenter.impl.ScoreView;

import rx.Subscriber;

public class ScorePresenter extends BasePresenter<ScoreView> {

    /**
     * page is forwarded unchanged, with no range check here.
     */
    public void getData(int page) {
        mCompositeSubscription.add(mDataManager.getScoreList(page).subscribe(new Subscriber<ResultScoreList>() {

            @Override
            public void onCompleted() {
                if (null != mCompositeSubscription) {
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any throwable from logging is caught so onError itself does not throw; finally
                // then passes e.toString() to the view.
                try {
                    LogUtils.e("",e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    if (null != getMvpView()) {
                        getMvpView().onFailure(e.toString());
                    }
                }
            }

            @Override
            public void onNext(ResultScoreList result) {
                // Responses that arrive after the view is gone are ignored.
                if (null != getMvpView()) {
                    if (result.status == HttpConstants.RESULT_OK) {
                        getMvpView().getDataSuccess(result);
                    } else {
                        getMvpView().onFailure(result.msg);
                    }
                }
            }
        }));
    }
}
