package com.valletro.dagan.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：服务器返回的日期为毫秒时间戳字符串
 */
public class StringFormat {

    public static String DateFormat_yyyyMMdd(String date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String DateFormat_HHmmss(String date) {
        return format(date, "HH:mm:ss");
    }

    public static String DateFormat_yyyyMMddHHmm(String date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** 空值返回 ""，非数字原样返回 */
    private static String format(String date, String pattern) {
        if (StringUtils.isEmpty(date))
            return "";
        try {
            long time = Long.parseLong(date.trim());
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
        } catch (NumberFormatException e) {
            return date;
        }
    }
}
