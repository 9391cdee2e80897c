/*
 * Converts dp values to pixels using a density that is stored once by Init.
 */
package com.valletro.dagan.module.weibo.adapter;

import android.content.Context;

/**
 * 屏幕密度换算（随应用初始化）
 */
public class CLT {

    /**
     * Stays at 1 until Init runs, so earlier calls return the dp values unchanged.
     */
    private static float density = 1f;

    public static void Init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float DIP2PX(int dp) {
        return dp * density;
    }

    public static int DIP2PX_INT(int dp) {
        // Rounds to the nearest pixel. For example, 3dp at density 1.5 gives 4.5 + 0.5, which
        // becomes 5.
        return (int) (dp * density + 0.5f);
    }
}
