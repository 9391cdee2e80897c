/*
 * Supplies the index data as an RxJava observable by passing the request straight to the shared
 * HttpClient service. One instance, built eagerly, serves all callers.
 */
package com.valletro.dagan.data.impl;

import com.valletro.dagan.common.http.HttpClient;
import com.valletro.dagan.data.IndexModel;
import com.valletro.dagan.entity.result.ResultIndex;

import rx.Observable;

/**
 * 首页接口实现
 *
 */
public class IIndexModel implements IndexModel {

    private static final IIndexModel instance = new IIndexModel();

    public static IIndexModel getInstance() {
        return instance;
    }

    @Override
    public Observable<ResultIndex> getData() {
        // The service is looked up from HttpClient on every call instead of being kept in a field.
        return HttpClient.getInstance().getService().getData();
    }
}
