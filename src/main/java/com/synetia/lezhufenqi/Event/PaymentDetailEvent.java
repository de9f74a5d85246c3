/*
 * Carries one refund record from PaymentBean in the public field mPayment.
 */
package com.synetia.lezhufenqi.Event;

import com.synetia.lezhufenqi.bean.PaymentBean;

public class PaymentDetailEvent {
    public PaymentBean.PaymentData.Refund mPayment;

    public PaymentDetailEvent(PaymentBean.PaymentData.Refund payment) {
        mPayment = payment;
    }
}
