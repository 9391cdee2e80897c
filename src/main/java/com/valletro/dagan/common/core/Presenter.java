/*
 * Binds a presenter to one MvpView subtype, attached then detached.
 */
package com.valletro.dagan.common.core;

public interface Presenter<V extends MvpView> {

    void attachView(V mvpView);

    void detachView();
}
