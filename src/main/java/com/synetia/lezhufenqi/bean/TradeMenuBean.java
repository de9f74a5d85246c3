/*
 * Holds a result code and a single request string, kept exactly as received; this class neither
 * parses nor checks it.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 充值的支付请求 data : {"request":"…"}，交给支付SDK
 */
public class TradeMenuBean {
    private int code;
    private TradeData data;

    public int getCode() {
        return code;
    }

    public TradeData getData() {
        return data;
    }

    public static class TradeData {
        private String request;

        public String getRequest() {
            return request;
        }
    }
}
