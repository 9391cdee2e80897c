/*
 * Declares the one callback a view must take: a failure message.
 */
package com.valletro.dagan.common.core;

public interface MvpView {
    void onFailure(String msg);
}
