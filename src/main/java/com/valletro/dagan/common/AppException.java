package com.valletro.dagan.common;

import android.util.Log;

/**
 * 全局异常处理：记录崩溃信息，再交给原来的处理器
 */
public class AppException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppException";

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private AppException(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    /**
     * 获取全局异常处理器，它接替当前的默认处理器
     */
    public static Thread.UncaughtExceptionHandler getAppExceptionHandler() {
        return new AppException(Thread.getDefaultUncaughtExceptionHandler());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "程序异常退出: " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
