/*
 * Fetches the address list filtered by the QueryAddress in the public query field and hands the
 * reply to AddressListView. Status RESULT_OK goes to onGetDataSuccess. Any other status, including
 * not-logged-in, goes to onFailure with the server's msg, and transport errors report a fixed
 * message.
 */
package com.valletro.dagan.module.account.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.entity.query.QueryAddress;
import com.valletro.dagan.entity.result.ResultAddressList;
import com.valletro.dagan.module.account.presenter.impl.AddressListView;

import rx.Subscriber;

public class AddressListPresenter extends BasePresenter<AddressListView> {
    /**
     * Public so the caller can change the filter fields between calls; the same object is sent
     * with every request.
     */
    public QueryAddress query = new QueryAddress();

    public AddressListPresenter(){
        // Starts isPartyMember at -1 instead of the int default of 0.
        query.isPartyMember = -1;
    }
    /**
     * Each call adds one more subscription, and no earlier request that is still running gets
     * cancelled.
     */
    public void getAddressList(){
        mCompositeSubscription.add(mDataManager.getAddressList(query)
                .subscribe(new Subscriber<ResultAddressList>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null)
                            mCompositeSubscription.remove(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("" , e.getMessage());
                        }catch (Throwable r){
                            r.getMessage();
                        }finally {
                            getMvpView().onFailure("获取通讯录失败");
                        }
                    }

                    @Override
                    public void onNext(ResultAddressList resultAddressList) {
                        if(null != getMvpView()){
                            if (resultAddressList.status == HttpConstants.RESULT_OK){
                                getMvpView().onGetDataSuccess(resultAddressList);
                            }else
                                getMvpView().onFailure(resultAddressList.msg);
                        }
                    }
                }));
    }
}
