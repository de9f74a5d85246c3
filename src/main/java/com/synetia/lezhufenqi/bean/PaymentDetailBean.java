/*
 * Models the repayment detail response as a code plus a body holding an Order and a list of
 * installment rows. Each Installment holds an id, period counters, a due time, a single-period
 * amount, late charges and a status code. Every field has a plain getter and setter with no
 * checks.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 还款详情 返回值
 */
public class PaymentDetailBean {

    /**
     * code : 200
     */

    private int code;
    private PaymentDetailData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PaymentDetailData getData() {
        return data;
    }

    public void setData(PaymentDetailData data) {
        this.data = data;
    }

    /**
     * Inner, not static: each instance belongs to an enclosing PaymentDetailBean, so creating one
     * by hand needs outer.new PaymentDetailData().
     */
    public class PaymentDetailData {
        /**
         * Uses the Order bean from this package; it is null until set.
         */
        private Order order;
        /**
         * getInstallment returns this same list, so edits made by callers change the bean.
         */
        private ArrayList<Installment> installment;

        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public ArrayList<Installment> getInstallment() {
            return installment;
        }

        public void setInstallment(ArrayList<Installment> installment) {
            this.installment = installment;
        }

        /**
         * Also an inner class, bound to an enclosing PaymentDetailData. In the sample,
         * money_single 1646.6 matches the 6-period single_price in the goods detail sample.
         */
        public class Installment {
            /**
             * id : 449
             * order_id : 1
             * period : 1
             * due_time : 1501740799
             * money_single : 1646.6
             * period_now : 1
             * status : 11
             * update_time : 1501919064
             */
            private long id;
            private int period;
            private int period_now;
            private long due_time;
            /**
             * Amounts are doubles, while status is an int whose sample value 11 is not named here.
             */
            private double money_single;
            private double late_fee;
            private int late_day;
            private int status;


            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public int getPeriod() {
                return period;
            }

            public void setPeriod(int period) {
                this.period = period;
            }

            public int getPeriod_now() {
                return period_now;
            }

            public void setPeriod_now(int period_now) {
                this.period_now = period_now;
            }

            public long getDue_time() {
                return due_time;
            }

            public void setDue_time(long due_time) {
                this.due_time = due_time;
            }

            public double getMoney_single() {
                return money_single;
            }

            public void setMoney_single(double money_single) {
                this.money_single = money_single;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
