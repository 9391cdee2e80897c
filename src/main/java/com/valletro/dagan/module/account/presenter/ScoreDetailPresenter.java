/*
 * Loads score detail for a given id: getSocre subscribes to mDataManager.getScore and keeps the
 * subscription in the shared composite. A RESULT_OK response is handed to
 * ScoreDetailView.getScore, while other statuses and errors go to onFailure.
 */
package com.valletro.dagan.module.account.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultScore;
import com.valletro.dagan.module.account.presenter.impl.ScoreDetailView;

import rx.Subscriber;

public class ScoreDetailPresenter extends BasePresenter<ScoreDetailView> {

    public void getSocre(int id) {
        mCompositeSubscription.add(mDataManager.getScore(id).subscribe(new Subscriber<ResultScore>() {

            @Override
            public void onCompleted() {
                // Dropping the finished subscriber from the composite is skipped when the
                // composite field is null.
                if (null != mCompositeSubscription) {
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtils.e("",e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    if (null != getMvpView()) {
                        // Unlike ResetPresenter, the view receives e.toString(), which is the
                        // exception's class name followed by its message when it has one.
                        getMvpView().onFailure(e.toString());
                    }
                }
            }

            @Override
            public void onNext(ResultScore result) {
                // A null view means no screen is attached, so the response is discarded.
                if (null != getMvpView()) {
                    if (result.status == HttpConstants.RESULT_OK) {
                        getMvpView().getScore(result);
                    } else {
                        getMvpView().onFailure(result.msg);
                    }
                }
            }
        }));
    }

    public void getAct(int id) {

    }

    public void getArticle(int id) {

    }

    public void getGood(int id) {

    }

}
