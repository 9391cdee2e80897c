/*
 * Drives the account screen. Each public method starts one request through the inherited
 * mDataManager, adds the subscription to mCompositeSubscription, and routes the reply to the
 * AccountView from getMvpView(). Replies are sorted the same way in every method: status
 * HttpConstants.RESULT_OK goes to a method-specific success callback, RESULT_NOTLOGIN goes to
 * notLogin(), and any other status goes to onFailure with the server's msg. Transport errors reach
 * onError, which logs them and then reports a fixed message. changeFace also stores the returned
 * face address under the same preference key and EntityConstants field that LoginPresenter and
 * RegisterPresenter fill.
 */
package com.valletro.dagan.module.account.presenter;

import android.graphics.drawable.Drawable;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.common.utils.SharedPreferencesUtils;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultComm;
import com.valletro.dagan.entity.result.ResultCommString;
import com.valletro.dagan.entity.result.ResultUser;
import com.valletro.dagan.module.account.presenter.impl.AccountView;

import java.util.Map;

import rx.Subscriber;

/**
 * 个人中心fragment presenter
 */

public class AccountPresenter extends BasePresenter<AccountView> {
    /**
     * Loads the profile for the name held in the static EntityConstants.userName, so login or
     * register must have set that value first. The result goes to getInfoSuccess.
     */
    public void getInfo(){
        mCompositeSubscription.add(mDataManager.getUserInfo(EntityConstants.userName)
                .subscribe(new Subscriber<ResultUser>() {
                    @Override
                    public void onCompleted() {
                        // Removing the finished subscriber drops the reference the composite
                        // holds, and the null check covers a composite that is no longer set.
                        // RxJava does not call onCompleted after onError, so a request that fails
                        // stays in the composite.
                        if (mCompositeSubscription != null)
                            mCompositeSubscription.remove(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging sits in a try so any Throwable it raises is caught and
                        // discarded. The finally block makes sure the view hears of the failure
                        // either way.
                        try {
                            LogUtils.e("" , e.getMessage());
                        }catch (Throwable r){
                            r.getMessage();
                        }finally {
                            getMvpView().onFailure("获取详情失败");
                        }
                    }

                    @Override
                    public void onNext(ResultUser resultUser) {
                        // When the view is already gone as the reply arrives, this check skips
                        // every callback.
                        if(null != getMvpView()){
                            if (resultUser.status == HttpConstants.RESULT_OK){
                                getMvpView().getInfoSuccess(resultUser);
                            }else if(resultUser.status == HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            }else
                                getMvpView().onFailure(resultUser.msg);
                        }
                    }
                }));
    }

    public void changeFace(String path){
        // Loads the image file into the Drawable that mDataManager.changeFace takes.
        // Drawable.createFromPath returns null if the file cannot be decoded.
        Drawable drawable = Drawable.createFromPath(path);
        mCompositeSubscription.add(mDataManager.changeFace(drawable)
                .subscribe(new Subscriber<ResultCommString>() {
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
                            getMvpView().onFailure("修改头像失败");
                        }
                    }

                    @Override
                    public void onNext(ResultCommString resultCommString) {
                        if(null != getMvpView()){
                            if (resultCommString.status == HttpConstants.RESULT_OK){
                                getMvpView().changeFaceSuccess(resultCommString);
                                // The view callback runs before the new face address is persisted.
                                // Code inside changeFaceSuccess therefore still sees the old value
                                // in preferences and in EntityConstants.userFace.
                                SharedPreferencesUtils.getInstance().putString("account_face" , resultCommString.data);
                                EntityConstants.userFace = resultCommString.data;
                            }else if(resultCommString.status == HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            }else
                                getMvpView().onFailure(resultCommString.msg);
                        }
                    }
                }));
    }

    /**
     * Sends the edited profile fields in map as given. On success the returned ResultUser goes to
     * the view's updateInfo, and unlike changeFace nothing is cached locally.
     */
    public void updateInfo(Map<String , Object> map){
        mCompositeSubscription.add(mDataManager.updateInfo(map)
                .subscribe(new Subscriber<ResultUser>() {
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
                            getMvpView().onFailure("修改资料失败");
                        }
                    }

                    @Override
                    public void onNext(ResultUser resultUser) {
                        if(null != getMvpView()){
                            if (resultUser.status == HttpConstants.RESULT_OK){
                                getMvpView().updateInfo(resultUser);
                            }else if(resultUser.status == HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            }else
                                getMvpView().onFailure(resultUser.msg);
                        }
                    }
                }));
    }

    /**
     * Sends a request with no arguments and reports success through changePartySuccess with the
     * plain ResultComm.
     */
    public void changeParty(){
        mCompositeSubscription.add(mDataManager.changeParty()
                .subscribe(new Subscriber<ResultComm>() {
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
                            getMvpView().onFailure("申请转移失败");
                        }
                    }

                    @Override
                    public void onNext(ResultComm resultComm) {
                        if(null != getMvpView()){
                            if (resultComm.status == HttpConstants.RESULT_OK){
                                getMvpView().changePartySuccess(resultComm);
                            }else if(resultComm.status == HttpConstants.RESULT_NOTLOGIN){
                                getMvpView().notLogin();
                            }else
                                getMvpView().onFailure(resultComm.msg);
                        }
                    }
                }));
    }
}
