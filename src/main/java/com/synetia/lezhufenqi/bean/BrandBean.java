/*
 * Holds the brands under one category, wrapped in a result code and a data object; each brand has
 * an int id and a name.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 分类下的品牌 api/goods/brand data : {"brand":[{"id":1,"name":"…"}]}
 */
public class BrandBean {
    private int code;
    private BrandData data;

    public int getCode() {
        return code;
    }

    public BrandData getData() {
        return data;
    }

    public static class BrandData {
        private ArrayList<Brand> brand;

        public ArrayList<Brand> getBrand() {
            return brand;
        }

        public static class Brand {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
