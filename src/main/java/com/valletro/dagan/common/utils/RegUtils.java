package com.valletro.dagan.common.utils;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 是否为11位手机号 */
    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}
