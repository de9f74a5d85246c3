/*
 * Holds the user's orders as a list of Order under data, with no result code field.
 */
package com.synetia.lezhufenqi.bean;

import java.util.List;

/**
 * 我的订单列表 data : {"order":[…]}
 */
public class OrderBean {
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public static class OrderData {
        private List<Order> order;

        public List<Order> getOrder() {
            return order;
        }
    }
}
