/*
 * Holds one level of region choices, each an int code and a name, under a result code and a data
 * object. Region is the only nested type here with setters on both fields, so an entry can be
 * built or edited by hand.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 地区 api/common/region：code 为 0 时是省份，否则是该地区的下一级
 */
public class SelectLoacationBean {
    private int code;
    private LocationData data;

    public int getCode() {
        return code;
    }

    public LocationData getData() {
        return data;
    }

    public static class LocationData {
        private ArrayList<Region> region;

        public ArrayList<Region> getRegion() {
            return region;
        }

        public static class Region {
            private int code;
            private String name;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
