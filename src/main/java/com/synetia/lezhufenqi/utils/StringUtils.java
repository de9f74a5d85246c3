/*
 * Static helpers for MD5 hex digests, regex checks of input fields, number-to-text formatting and
 * formatted string resources. Every check returns false for null input rather than throwing.
 */
package com.synetia.lezhufenqi.utils;

import com.synetia.lezhufenqi.BaseApplication;

import java.security.MessageDigest;

/**
 * 字符串工具：MD5与输入格式校验
 */
public class StringUtils {

    /**
     * 32位小写MD5
     */
    public static String get32MD5(String str) {
        try {
            // A null str fails inside the try and leaves as a RuntimeException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the signed byte 0–255, so a byte of -1 prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 11位手机号 */
    public static boolean isPhoneNumber(String str) {
        // matches needs the whole string to match: a 1, then a digit 3–9, then nine digits, 11 in
        // all.
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    /** 密码长度为6-20位 */
    public static boolean isPWDFormatCorrect(String str) {
        return str != null && str.length() >= 6 && str.length() <= 20;
    }

    /** 用户名长度为1-20位，并且必须含有字母 */
    public static boolean isUserName(String str) {
        // The letter must be ASCII a–z or A–Z; length counts UTF-16 chars.
        return str != null && str.length() >= 1 && str.length() <= 20 && str.matches(".*[a-zA-Z].*");
    }

    /** 交易密码为6位数字 */
    public static boolean isTradePwm(String str) {
        return str != null && str.matches("\\d{6}");
    }

    /** 15位或18位身份证号 */
    public static boolean isCard_id(String str) {
        // Either 15 digits, or 17 digits followed by a digit, X or x.
        return str != null && str.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /** 16-19位银行卡号 */
    public static boolean isBankCard(String str) {
        return str != null && str.matches("\\d{16,19}");
    }

    /** 金额：整数不带小数，如 100.0 为 "100"，12.5 为 "12.5" */
    public static String doubleTrans1(double num) {
        // String.valueOf gives the shortest decimal text, so 0.1 stays "0.1", and toPlainString
        // keeps 100 from becoming "1E+2".
        return new java.math.BigDecimal(String.valueOf(num)).stripTrailingZeros().toPlainString();
    }

    public static String getString(int resId, Object... args) {
        // args fill the format specifiers in the string resource.
        return BaseApplication.getApplication().getResources().getString(resId, args);
    }
}
