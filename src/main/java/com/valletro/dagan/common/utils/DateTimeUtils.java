package com.valletro.dagan.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateTimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 友好时间：刚刚、N分钟前、N小时前、N天前（30天内），更早显示日期；time 为毫秒 */
    public static String formatFriendly(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE)
            return "刚刚";
        if (diff < HOUR)
            return diff / MINUTE + "分钟前";
        if (diff < DAY)
            return diff / HOUR + "小时前";
        if (diff < 30 * DAY)
            return diff / DAY + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
