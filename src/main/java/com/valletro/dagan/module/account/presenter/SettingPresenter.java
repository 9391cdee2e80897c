/*
 * Backs the settings screen's remove action: remove subscribes to mDataManager.removeRegId and
 * records the subscription in the shared composite. When the returned ResultUser has status
 * RESULT_OK, it calls SettingView.removeRidSuccess. Otherwise it calls onFailure with the result's
 * msg, or with the error's toString.
 */
package com.valletro.dagan.module.account.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.account.presenter.impl.SettingView;

import rx.Subscriber;

public class SettingPresenter extends BasePresenter<SettingView> {

    /**
     * Each call starts a new request and adds another subscription to the composite; repeated
     * calls are not merged.
     */
    public void remove() {
        mCompositeSubscription.add(mDataManager.removeRegId().subscribe(new Subscriber<ResultUser>() {

            @Override
            public void onCompleted() {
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
                        // The view gets e.toString(), so the exception's class name appears in the
                        // message it shows.
                        getMvpView().onFailure(e.toString());
                    }
                }
            }

            @Override
            public void onNext(ResultUser result) {
                // All callbacks are skipped when getMvpView returns null.
                if (null != getMvpView()) {
                    if (result.status == HttpConstants.RESULT_OK) {
                        getMvpView().removeRidSuccess(result);
                    } else {
                        getMvpView().onFailure(result.msg);
                    }
                }
            }
        }));
    }

}
