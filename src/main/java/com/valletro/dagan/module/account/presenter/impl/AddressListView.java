/*
 * A single callback, added to MvpView, that hands a loaded ResultAddressList to the implementing
 * screen.
 */
package com.valletro.dagan.module.account.presenter.impl;

import com.valletro.dagan.common.core.MvpView;
import com.valletro.dagan.entity.result.ResultAddressList;

public interface AddressListView extends MvpView {

    void onGetDataSuccess(ResultAddressList result);

}
