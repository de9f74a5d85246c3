/*
 * Carries one int region code, which the constructor stores as given.
 */
package com.synetia.lezhufenqi.Event;

/**
 * 地址省市区code
 */

public class RegionEvent {
    public int code;

    public RegionEvent(int code) {
        this.code = code;
    }
}
