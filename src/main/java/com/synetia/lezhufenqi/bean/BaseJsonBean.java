/*
 * Wraps a result code, a message and a user-data object in which auth_status and set_trade are
 * ints and both amounts are strings.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 通用返回结果 {"code":0,"msg":"…","data":{…}}，data 为 api/user/self 的用户数据
 */
public class BaseJsonBean {
    private int code;
    private String msg;
    private UserData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserData getData() {
        return data;
    }

    public static class UserData {
        private int auth_status;
        private int set_trade;
        /**
         * Strings rather than doubles, so the amount text is shown exactly as sent, with no float
         * rounding.
         */
        private String money;
        private String crash;

        public int getAuth_status() {
            return auth_status;
        }

        public int getSet_trade() {
            return set_trade;
        }

        public String getMoney() {
            return money;
        }

        public String getCrash() {
            return crash;
        }
    }
}
