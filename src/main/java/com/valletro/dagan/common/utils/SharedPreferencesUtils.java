package com.valletro.dagan.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valletro.dagan.GlobalApplication;

/**
 * SharedPreferences 工具（单例，使用应用的Context）
 */
public class SharedPreferencesUtils {

    private static final String NAME = "dagan";

    private static SharedPreferencesUtils instance;

    public static synchronized SharedPreferencesUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtils();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return GlobalApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
