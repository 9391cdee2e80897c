/*
 * Callback for a tapped banner page, given the data index.
 */
package com.valletro.dagan.common.view.convenientbanner.listener;

/**
 * 轮播页点击，position 为数据下标
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
