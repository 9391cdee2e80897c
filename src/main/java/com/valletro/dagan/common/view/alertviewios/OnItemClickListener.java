package com.valletro.dagan.common.view.alertviewios;

/**
 * AlertView 选项点击回调，position 为 -1 表示取消
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
