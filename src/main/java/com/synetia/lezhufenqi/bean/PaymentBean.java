/*
 * Models the repayment list response as a code plus a PaymentData body whose refund list holds the
 * entries. Each Refund carries period counters and statuses, money amounts as doubles, goods name,
 * colour and type, an order id, time values and late charges, plus a nested Pic with image
 * strings. Every field has a plain getter and setter with no checks, so values pass through
 * exactly as given.
 */
package com.synetia.lezhufenqi.bean;

import java.util.List;

/**
 * Bean: 我的还款列表
 */
public class PaymentBean {

    /**
     * code : 200
     * data : {"refund":[{"period_now":0,"period_status":0,"period_money":0,"remain_money":10797.960000000001,"remain_period":6,"goods_name":"iPhone 7","goods_color":"幻紫","goods_type":"64GB","trade_price":10797.960000000001,"pic":{"id":1},"order_id":1,"trade_count":1,"back_status":0,"back_time":0,"period":18,"late_money":0,"due_time":1538412441,"period_id":6,"late_fee":0,"late_day":0}]}
     */

    private int code;
    private PaymentData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PaymentData getData() {
        return data;
    }

    public void setData(PaymentData data) {
        this.data = data;
    }

    /**
     * Static nested, so it and Refund can be built on their own, without an enclosing bean.
     */
    public static class PaymentData {
        /**
         * Package-private, so classes in the bean package may read it directly; other code goes
         * through the accessors. It may be null or empty.
         */
        List<Refund> refund;

        public List<Refund> getRefund() {
            return refund;
        }

        public void setRefund(List<Refund> refund) {
            this.refund = refund;
        }

        /**
         * One repayment row. Counters and statuses are ints, ids and time values are longs, and
         * money values are doubles; all start at Java defaults (0, 0.0, null) until set.
         */
        public static class Refund {
            /**
             * period_now : 0
             * period_status : 0
             * period_money : 0
             * remain_money : 10797.960000000001
             * remain_period : 6
             * goods_name : iPhone 7
             * goods_color : 幻紫
             * goods_type : 64GB
             * trade_price : 10797.960000000001
             * pic : {"id":1}
             * order_id : 1
             * trade_count : 1
             * back_status : 0
             * back_time : 0
             * period : 18
             * late_money : 0
             * due_time : 1538412441
             * period_id : 6
             * late_fee : 0
             * late_day : 0
             */
            private int period_now;
            private int period_status;
            /**
             * Doubles keep binary rounding: the sample's remain_money and trade_price read
             * 10797.960000000001 rather than 10797.96.
             */
            private double period_money;
            private double remain_money;
            /**
             * In the sample, remain_period is 6 while period is 18; both are plain ints, and no
             * link between them is enforced here.
             */
            private int remain_period;
            private double trade_price;
            /**
             * Uses the Pic class nested below, not the one in GoodsDetailBean; the sample gives
             * only its id.
             */
            private Pic pic;
            private String goods_name;
            private String goods_color;
            private String goods_type;
            private long order_id;
            private int trade_count;
            private int back_status;
            private long back_time;
            private int period;
            /**
             * late_money and late_fee are separate doubles; both are 0 in the sample, and nothing
             * here relates them.
             */
            private double late_money;
            /**
             * Whole-number time values are kept as longs with no conversion in this class.
             */
            private long due_time;
            private long period_id;
            private double late_fee;
            private int late_day;

            /**
             * Getters return fields as stored, and setters overwrite them without checks, so zero,
             * negative or null values are accepted.
             */
            public long getOrder_id() {
                return order_id;
            }

            public void setOrder_id(long order_id) {
                this.order_id = order_id;
            }

            /**
             * No rounding happens here; 10797.960000000001 comes back exactly as stored.
             */
            public double getTrade_price() {
                return trade_price;
            }

            public void setTrade_price(double trade_price) {
                this.trade_price = trade_price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_color() {
                return goods_color;
            }

            public void setGoods_color(String goods_color) {
                this.goods_color = goods_color;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            /**
             * period is returned as stored and is not checked against remain_period or period_now.
             */
            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            /**
             * Returns the same Pic object, not a copy, so changes made through it show in this
             * row; it is null when no pic was set.
             */
            public Pic getPic() {
                return pic;
            }

            /**
             * Stores the reference it is given, null included.
             */
            public void setPic(Pic pic) {
                this.pic = pic;
            }

            public int getTrade_count() {
                return trade_count;
            }

            public void setTrade_count(int trade_count) {
                this.trade_count = trade_count;
            }

           public int getPeriod_now() {
                return period_now;
            }

            public void setPeriod_now(int period_now) {
                this.period_now = period_now;
            }

            public int getPeriod_status() {
                return period_status;
            }

            public void setPeriod_status(int period_status) {
                this.period_status = period_status;
            }

            public double getPeriod_money() {
                return period_money;
            }

            public void setPeriod_money(double period_money) {
                this.period_money = period_money;
            }

            /**
             * Returns the stored long as is; no unit conversion happens here.
             */
            public long getDue_time() {
                return due_time;
            }

            public void setDue_time(long due_time) {
                this.due_time = due_time;
            }

            /**
             * remain_period and remain_money are stored as given; nothing here recomputes them
             * from the other fields.
             */
            public int getRemain_period() {
                return remain_period;
            }

            public void setRemain_period(int remain_period) {
                this.remain_period = remain_period;
            }

            public double getRemain_money() {
                return remain_money;
            }

            public void setRemain_money(double remain_money) {
                this.remain_money = remain_money;
            }

            /**
             * back_status is a bare int; its values are not checked or named in this class.
             */
            public int getBack_status() {
                return back_status;
            }

            public void setBack_status(int back_status) {
                this.back_status = back_status;
            }

            public long getBack_time() {
                return back_time;
            }

            public void setBack_time(long back_time) {
                this.back_time = back_time;
            }

            public double getLate_money() {
                return late_money;
            }

            public void setLate_money(double late_money) {
                this.late_money = late_money;
            }

            public double getLate_fee() {
                return late_fee;
            }

            public void setLate_fee(double late_fee) {
                this.late_fee = late_fee;
            }

            public int getLate_day() {
                return late_day;
            }

            public void setLate_day(int late_day) {
                this.late_day = late_day;
            }

            public long getPeriod_id() {
                return period_id;
            }

            public void setPeriod_id(long period_id) {
                this.period_id = period_id;
            }

            /**
             * Image record for a refund row. The sample sets only id, so the four image strings
             * start as null.
             */
            public static class Pic {
                /**
                 * id : 1
                 */

                private long id;
                private String original;
                private String large;
                private String medium;
                private String small;

                /**
                 * All five accessor pairs are plain; the strings are not checked for format or
                 * emptiness.
                 */
                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getOriginal() {
                    return original;
                }

                public void setOriginal(String original) {
                    this.original = original;
                }

                public String getLarge() {
                    return large;
                }

                public void setLarge(String large) {
                    this.large = large;
                }

                public String getMedium() {
                    return medium;
                }

                public void setMedium(String medium) {
                    this.medium = medium;
                }

                public String getSmall() {
                    return small;
                }

                public void setSmall(String small) {
                    this.small = small;
                }
            }
        }
    }
}
