/*
 * Holds the goods about to be ordered: shop, name, spec and color names, a picture, and one
 * instalment plan given by the per-period amount, the period count and the total. Its picture
 * exposes only a medium-size address, unlike the large or original fields in other beans.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 下单的商品与分期方案 api/goods/single
 */
public class OrderGoodsBean {
    private int code;
    private GoodsData data;

    public int getCode() {
        return code;
    }

    public GoodsData getData() {
        return data;
    }

    public static class GoodsData {
        private String shop_name;
        private String name;
        private String type_name;
        private String color_name;
        private Pic pic;
        /** 每期金额 */
        private double single_price;
        /**
         * Nothing here is derived: the total and the per-period amount are stored as received, not
         * computed from each other.
         */
        private int period;
        /** 总价 */
        private double price;

        public String getShop_name() {
            return shop_name;
        }

        public String getName() {
            return name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getColor_name() {
            return color_name;
        }

        public Pic getPic() {
            return pic;
        }

        public double getSingle_price() {
            return single_price;
        }

        public int getPeriod() {
            return period;
        }

        public double getPrice() {
            return price;
        }

        public static class Pic {
            private String medium;

            public String getMedium() {
                return medium;
            }
        }
    }
}
