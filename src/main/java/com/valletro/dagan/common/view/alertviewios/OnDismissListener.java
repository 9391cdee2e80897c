package com.valletro.dagan.common.view.alertviewios;

/**
 * AlertView 关闭回调
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
