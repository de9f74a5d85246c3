/*
 * Uses AddressBean's nested Address directly as its data field, with no result code and no list.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 默认收货地址，没有默认地址时 data 为 null
 */
public class DefaultAddressBean {
    private AddressBean.AddressData.Address data;

    public AddressBean.AddressData.Address getData() {
        return data;
    }
}
