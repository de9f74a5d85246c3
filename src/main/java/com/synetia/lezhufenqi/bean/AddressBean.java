package com.synetia.lezhufenqi.bean;

/**
 * 收货地址列表
 */
public class AddressBean {

    public static class AddressData {

        public static class Address {
        }
    }
}
