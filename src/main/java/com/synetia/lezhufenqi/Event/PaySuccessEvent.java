/*
 * Signals payment success; it carries no data, so only its type matters.
 */
package com.synetia.lezhufenqi.Event;

public class PaySuccessEvent {
    public PaySuccessEvent() {

    }
}
