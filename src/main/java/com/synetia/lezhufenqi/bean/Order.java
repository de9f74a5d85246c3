/*
 * One order record holding the contact and delivery address, a picture, the goods name, color and
 * spec, the trade and goods prices, the period count and current period, three timestamps and two
 * status ints. Status is the only field with a setter, so an order's state can be changed in place
 * on an existing object.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 订单 (api/order/user 的 data.order[]，api/refund/detail 的 data.order)
 * 时间都是秒；status 0 等待发货, 3 已发货, 4 已完成；back_status 1 有待还的分期
 */
public class Order {
    private long id;
    private String consignee;
    private String tel;
    private String address;
    private Pic pic;
    private String goods_name;
    private String goods_color;
    private String goods_type;
    private double trade_price;
    private double goods_price;
    private int period;
    private int period_now;
    /**
     * In seconds, so multiply by 1000 before handing it to java.util.Date or other millisecond
     * APIs; the same holds for consignment_time and due_time.
     */
    private long created;
    private long consignment_time;
    private long due_time;
    private int status;
    private int back_status;

    public long getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public Pic getPic() {
        return pic;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_color() {
        return goods_color;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public double getTrade_price() {
        return trade_price;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public int getPeriod() {
        return period;
    }

    public int getPeriod_now() {
        return period_now;
    }

    public long getCreated() {
        return created;
    }

    public long getConsignment_time() {
        return consignment_time;
    }

    public long getDue_time() {
        return due_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBack_status() {
        return back_status;
    }

    /**
     * Holds only the original-size image address.
     */
    public static class Pic {
        private String original;

        public String getOriginal() {
            return original;
        }
    }
}
