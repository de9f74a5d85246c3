/*
 * Formats Unix timestamps given in seconds as date strings in the default time zone. It also
 * formats a millisecond duration as a Chinese countdown text.
 */
package com.synetia.lezhufenqi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期处理相关的工具类
 */

public class DateUtils {
    /**
     * @Title: getDateToString
     * @Description: 将秒(10位数)转为 年-月-日格式
     */
    public static String getDateToString(long time) {
        // Seconds are multiplied by 1000 because Date expects milliseconds.
        Date d = new Date(time * 1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    /**
     * 将秒(10位数)转为 年/月格式
     */
    public static String getMonth(long time) {
        Date d = new Date(time * 1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM");
        return sf.format(d);
    }

    /**
     * @Title: getTimeToString
     * @Description: 将秒(10位数)转为 年-月-日 时:分:秒格式
     */
    public static String getTimeToString(long time) {
        Date d = new Date(time * 1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    // 将毫秒数转为天数 小时 分钟 秒
    public static String FormatMiss(long sec) {
        // Leftover milliseconds are truncated. Example: 90061000 ms is 90061 s, which is 1 day, 1
        // h, 1 min and 1 s, giving "1天01时01分". By contrast, 3661000 ms gives "01时01分01秒".
        sec = sec / 1000;

        String day = "" + sec / 60 / 60 / 24;
        String hh;
        // Hours, minutes and seconds are zero-padded to two digits when below 10.
        if (sec / 60 / 60 % 24 > 9) {
            hh = "" + sec / 60 / 60 % 24;
        } else {
            hh = "0" + sec / 60 / 60 % 24;
        }
        String mm = "";

        if (sec % 3600 / 60 > 9) {
            mm = "" + sec % 3600 / 60;
        } else {
            mm = "0" + sec % 3600 / 60;
        }

        String ss = "";
        if (sec % 3600 % 60 > 9) {
            ss = "" + sec % 3600 % 60;
        } else {
            ss = "0" + sec % 3600 % 60;
        }

        String dd = "";
        // From one day upward, seconds are dropped and the day count is shown instead.
        if (sec / 60 / 60 / 24 < 1) {
            dd = hh + "时" + mm + "分" + ss + "秒";
        } else {
            dd = day + "天" + hh + "时" + mm + "分";
        }
        return dd;
    }
}
