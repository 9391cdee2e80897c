/*
 * Declares one getData method returning index data as an Observable.
 */
package com.valletro.dagan.data;

import com.valletro.dagan.entity.result.ResultIndex;

import rx.Observable;

public interface IndexModel {
    Observable<ResultIndex> getData();
}
