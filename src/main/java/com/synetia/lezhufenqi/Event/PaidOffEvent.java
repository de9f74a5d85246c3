/*
 * Carries a single long id, which the constructor stores unchanged.
 */
package com.synetia.lezhufenqi.Event;

/**
 * 订单详情页已结清EventBus
 */

public class PaidOffEvent {
    public long id;

    public PaidOffEvent(long id) {
        this.id = id;
    }
}
