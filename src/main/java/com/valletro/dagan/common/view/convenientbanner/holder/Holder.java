/*
 * Banner page contract: createView builds the page view once, then UpdateUI fills it with one data
 * item.
 */
package com.valletro.dagan.common.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页：创建页面视图并显示一条数据
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
