package com.valletro.dagan.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {

    /** context 或 msg 为空时不显示 */
    public static void show(Context context, String msg, int duration) {
        if (context == null || msg == null)
            return;
        Toast.makeText(context, msg, duration).show();
    }
}
