/*
 * Holds the special-offer goods and the event's end time. Goods adds only a no-argument
 * constructor to GoodsBean, passing 0 for row type and load flag, like the class of the same name
 * in GoodsListBean.
 */
package com.synetia.lezhufenqi.bean;

import java.util.List;

/**
 * 特卖与免息商品 api/goods/special data : {"end_time":…,"goods":[…]}
 */
public class SpecialGoodsBean {
    private int code;
    private SpecialGoodsData data;

    public int getCode() {
        return code;
    }

    public SpecialGoodsData getData() {
        return data;
    }

    public static class SpecialGoodsData {
        /** 活动结束时间，秒 */
        private long end_time;
        private List<Goods> goods;

        public long getEnd_time() {
            return end_time;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        public static class Goods extends GoodsBean {
            public Goods() {
                super(0, 0);
            }
        }
    }
}
