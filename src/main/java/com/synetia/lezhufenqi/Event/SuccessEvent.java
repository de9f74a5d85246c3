/*
 * Carries an int position; the constructor stores it without any range check.
 */
package com.synetia.lezhufenqi.Event;

/**
 * EventBus 成功
 */

public class SuccessEvent {
    public int position;

    public SuccessEvent(int position) {
        this.position = position;
    }
}
