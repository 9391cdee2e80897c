/*
 * Static helpers that turn a Context's display metrics into pixel sizes.
 */
package com.valletro.dagan.module.weibo.adapter;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class SysUtils {

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp 转像素 */
    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 is 22.5,
        // which gives 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
