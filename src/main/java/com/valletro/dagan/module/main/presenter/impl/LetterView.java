/*
 * Callbacks used by LetterPresenter: addLetter after a successful submit, and notLogin for the
 * not-logged-in status.
 */
package com.valletro.dagan.module.main.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultComm;

public interface LetterView extends MvpView {

    void addLetter(ResultComm resultComm);

    void notLogin();

}
