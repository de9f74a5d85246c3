/*
 * Holds the located city's name and int code; the result code and the city code are separate
 * fields, both named code, at two depths.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 定位所在城市 api/common/city data : {"name":"深圳市","code":440300}
 */
public class LocationBean {
    private int code;
    private City data;

    public int getCode() {
        return code;
    }

    public City getData() {
        return data;
    }

    public static class City {
        private String name;
        private int code;

        public String getName() {
            return name;
        }

        public int getCode() {
            return code;
        }
    }
}
