/*
 * Holds one page of the goods list. Goods adds nothing to GoodsBean except a no-argument
 * constructor that passes 0 for row type and load flag.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 商品列表 api/goods/list data : {"goods":[…]}
 */
public class GoodsListBean {
    private int code;
    private GoodsListData data;

    public int getCode() {
        return code;
    }

    public GoodsListData getData() {
        return data;
    }

    public static class GoodsListData {
        private ArrayList<Goods> goods;

        public ArrayList<Goods> getGoods() {
            return goods;
        }

        public static class Goods extends GoodsBean {
            public Goods() {
                super(0, 0);
            }
        }
    }
}
