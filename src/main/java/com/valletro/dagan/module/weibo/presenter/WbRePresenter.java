/*
 * Publishes a tweet in two steps: upImage uploads the files in EntityConstants.Sender.files and
 * collects the returned ids, then, once that stream completes with every response OK, addTweet
 * posts the text in EntityConstants.Sender.content2 together with those ids. imageIds and
 * imageUpFlag carry state between the two steps and are reset at the start of each upload.
 * Failures in either step are reported through onFailure.
 */
package com.valletro.dagan.module.weibo.presenter;

import com.valletro.dagan.common.core.BasePresenter;
import com.valletro.dagan.common.http.HttpConstants;
import com.valletro.dagan.common.utils.LogUtils;
import com.valletro.dagan.common.utils.StringUtils;
import com.valletro.dagan.entity.EntityConstants;
import com.valletro.dagan.entity.result.ResultCommInt;
import com.valletro.dagan.entity.result.ResultTweet;
import com.valletro.dagan.module.weibo.presenter.impl.WbReleaseView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class WbRePresenter extends BasePresenter<WbReleaseView> {

    //是否全部上传成功
    private boolean imageUpFlag = true;

    //图片IDs
    private String imageIds = "";

    //发表图片
    public void upImage() {

        imageIds = "";

        imageUpFlag = true;

        mCompositeSubscription.add(mDataManager.postWbImage(EntityConstants.Sender.files).
                subscribe(new Subscriber<ResultCommInt>() {

            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.remove(this);
                }
                // Posting follows only when no response was non-OK; an onError ends the stream
                // without onCompleted, so no tweet is posted then.
                if(imageUpFlag){
                    System.err.println(""+imageIds);
                    addTweet();
                }else {
                    getMvpView().onFailure("图片上传失败");
                }

            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    getMvpView().onFailure("上传失败");
                }
            }

            @Override
            public void onNext(ResultCommInt response) {
                if (getMvpView() != null) {
                    if (response.status == HttpConstants.RESULT_OK) {
                        // Ids are joined with commas in arrival order; example: data 12 then 15
                        // gives "12,15".
                        if(imageIds.length() == 0){
                            imageIds += ""+response.data;
                        }else {
                            imageIds += ","+response.data;
                        }

                    } else {
                        // One non-OK upload marks the whole batch as failed, though later ids are
                        // still appended.
                        imageUpFlag = false;
                    }
                }
            }
        }));
    }

    //发表说说
    public void addTweet(){
        String content = EntityConstants.Sender.content2;
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // With no collected ids the imageParams key is left out and a text-only tweet is sent;
        // addTweet called on its own reuses whatever ids the last upload left.
        if(!StringUtils.isEmpty(imageIds))
        params.put("imageParams",imageIds);
        mCompositeSubscription.add(mDataManager.addTweet(params).subscribe(new Subscriber<ResultTweet>() {

            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    // Here the exception's own text is shown instead of a fixed message.
                    getMvpView().onFailure(e.toString());
                }
            }

            @Override
            public void onNext(ResultTweet response) {
                if (getMvpView() != null) {
                    if (response.status == HttpConstants.RESULT_OK) {
                        getMvpView().wbAddSuccess(response);
                    } else {
                        getMvpView().onFailure(response.msg);
                    }
                }
            }
        }));
    }
}
