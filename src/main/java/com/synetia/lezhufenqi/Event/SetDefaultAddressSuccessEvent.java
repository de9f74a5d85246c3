/*
 * Carries an int position, which the constructor stores with no range check.
 */
package com.synetia.lezhufenqi.Event;

/**
 * EventBus 设置默认地址成功
 */

public class SetDefaultAddressSuccessEvent {
    public int position;

    public SetDefaultAddressSuccessEvent(int position) {
        this.position = position;
    }
}
