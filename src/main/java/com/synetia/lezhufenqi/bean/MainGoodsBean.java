/*
 * Holds the home page's category rows, each a Categories object that carries its own goods list,
 * under a result code and a data object.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 首页的分类与商品 api/goods/index data : {"categories":[…]}
 */
public class MainGoodsBean {
    private int code;
    private GoodsData data;

    public int getCode() {
        return code;
    }

    public GoodsData getData() {
        return data;
    }

    public static class GoodsData {
        private ArrayList<Categories> categories;

        public ArrayList<Categories> getCategories() {
            return categories;
        }
    }
}
