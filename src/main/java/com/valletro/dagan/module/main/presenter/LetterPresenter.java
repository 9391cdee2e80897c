/*
 * Submits a letter that the caller builds as a key-value map and reports the server's answer to a
 * LetterView. The single request runs as a subscriber held in the inherited mCompositeSubscription
 * and removed again on completion. OK goes to addLetter, not-logged-in goes to notLogin, and other
 * statuses and network errors go to onFailure.
 */
package com.valletro.dagan.module.main.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.module.main.presenter.impl.LetterView;

import java.util.Map;

import rx.Subscriber;

public class LetterPresenter extends BasePresenter<LetterView> {

    /**
     * 提交
     * @param map
     */
    public void addLetter(Map<String, Object> map) {
        // The map is forwarded untouched; no keys are checked here, so a missing field only shows
        // up as a non-OK status or an error.
        mCompositeSubscription.add(mDataManager.addLetter(map)
                .subscribe(new Subscriber<ResultComm>() {
                    @Override
                    public void onCompleted() {
                        if(mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            LogUtils.e("", e.getMessage());
                        }catch (Throwable t) {
                            t.getMessage();
                       } finally {
                            // The user sees this fixed text; the exception detail goes only to the
                            // log.
                            if(getMvpView() != null) {
                                getMvpView().onFailure("提交失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultComm resultComm) {
                        if(getMvpView() != null) {
                            // Each status leads to exactly one view call, and nothing is called
                            // when getMvpView() is null.
                            if(resultComm.status == HttpConstants.RESULT_OK) {
                                getMvpView().addLetter(resultComm);
                            } else if(resultComm.status == HttpConstants.RESULT_NOTLOGIN) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultComm.msg);
                            }

                        }
                    }
                }));
    }
}
