/*
 * Carries one Order object through the public field mOrder.
 */
package com.synetia.lezhufenqi.Event;

import com.synetia.lezhufenqi.bean.Order;

public class OrderDetailEvent {
    public Order mOrder;

    public OrderDetailEvent(Order order) {
        mOrder = order;
    }
}
