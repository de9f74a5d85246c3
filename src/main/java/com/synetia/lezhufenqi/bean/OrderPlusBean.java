/*
 * Holds an order's delivery tracking as two strings, a status text and a time text. The time is a
 * string, not seconds like the timestamps in Order, and there is no result code field.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 订单的物流信息 data : {"express_info":{"status":"…","time":"…"}}，未发货时 express_info 为 null
 */
public class OrderPlusBean {
    private OrderPlusData data;

    public OrderPlusData getData() {
        return data;
    }

    public static class OrderPlusData {
        private ExpressInfo express_info;

        public ExpressInfo getExpress_info() {
            return express_info;
        }

        public static class ExpressInfo {
            private String status;
            private String time;

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
