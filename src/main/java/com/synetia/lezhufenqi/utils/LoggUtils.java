/*
 * Logs any object as an error, using its String.valueOf text.
 */
package com.synetia.lezhufenqi.utils;

/**
 * 打印任意对象（异常、返回结果）的日志
 */
public class LoggUtils {

    public static void e(String tag, Object o) {
        LogUtils.e(tag, String.valueOf(o));
    }
}
