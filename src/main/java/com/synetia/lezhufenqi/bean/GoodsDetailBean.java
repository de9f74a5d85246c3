/*
 * Models the goods detail response as a code plus a GoodsData body. The body holds a stock record,
 * basic goods info, spec pairs, pictures, colours, types and installment plans, with field names
 * that mirror the keys in the sample response. Callers reach the body through getData() and the
 * spec list through getStandart(); the other nested objects have no accessors in this class.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * Bean: 商品详情
 */
public class GoodsDetailBean {


    /**
     * code : 200
     * data : {"repertory":{"id":22,"goods_id":1,"goods_color_id":11,"goods_type_id":16,"remain_count":121,"color_name":"幻紫","type_name":"64GB"},"goods":{"id":1,"name":"iPhone 7","description":"iPhone7"},"standart":[{"name":"机身内存","value":"64GB"},{"name":"主屏幕尺寸","value":"4.7英寸"},{"name":"分辨率","value":"1334 x 750"}],"colors":[{"id":9,"name":"玫瑰金"},{"id":10,"name":"黑金"},{"id":11,"name":"幻紫"}],"types":[{"id":14,"name":"128GB"},{"id":15,"name":"256GB"},{"id":16,"name":"64GB"},{"id":25,"name":"测试"}],"installment":[{"id":3,"period":6,"chargr":0,"single_price":"1646.6","goods_price":"9879.6"},{"id":4,"period":12,"chargr":6,"single_price":"899.83","goods_price":"10797.96"}]}
     */

    private int code;
    /**
     * getData() returns this same reference, so changes made to the body show in this bean.
     */
    private GoodsData data;

    public GoodsData getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an outer GoodsDetailBean.
     */
    public static class GoodsData {
        /**
         * repertory : {"id":22,"goods_id":1,"goods_color_id":11,"goods_type_id":16,"remain_count":121,"color_name":"幻紫","type_name":"64GB"}
         * goods : {"id":1,"name":"iPhone 7","description":"iPhone7"}
         * standart : [{"name":"机身内存","value":"64GB"},{"name":"主屏幕尺寸","value":"4.7英寸"},{"name":"分辨率","value":"1334 x 750"}]
         * colors : [{"id":9,"name":"玫瑰金"},{"id":10,"name":"黑金"},{"id":11,"name":"幻紫"}]
         * types : [{"id":14,"name":"128GB"},{"id":15,"name":"256GB"},{"id":16,"name":"64GB"},{"id":25,"name":"测试"}]
         * installment : [{"id":3,"period":6,"chargr":0,"single_price":"1646.6","goods_price":"9879.6"},{"id":4,"period":12,"chargr":6,"single_price":"899.83","goods_price":"10797.96"}]
         */

        private Repertory repertory;
        private GoodsInfo goods;
        /**
         * Each entry is one name/value spec pair; the sample has three.
         */
        private ArrayList<Standard> standart;
        /**
         * It is absent from the sample, so it may be null.
         */
        private ArrayList<Pic> pic;
        private ArrayList<GoodsColors> colors;
        private ArrayList<GoodsTypes> types;
        private ArrayList<Installment> installment;

        /**
         * Returns the stored list itself, not a copy; it may be null if the response lacked it.
         */
        public ArrayList<Standard> getStandart() {
            return standart;
        }

        /**
         * Links a colour id and a type id to their names and a remain_count. In the sample, colour
         * 11 and type 16 match ids in the colours and types lists.
         */
        public static class Repertory {
            /**
             * id : 22
             * goods_id : 1
             * goods_color_id : 11
             * goods_type_id : 16
             * remain_count : 121
             * color_name : 幻紫
             * type_name : 64GB
             */
            private long id;
            private long goods_color_id;
            private long goods_type_id;
            private long remain_count;
            private String color_name;
            private String type_name;
        }

        public static class GoodsInfo {
            /**
             * id : 1
             * name : iPhone 7
             * description : iPhone7
             */

            private long id;
            private String name;
            private String description;
        }

        /**
         * One spec pair; the value stays as text, such as 4.7英寸 or 1334 x 750, and is not parsed
         * into numbers.
         */
        public static class Standard {
            /**
             * name : 机身内存
             * value : 64GB
             */

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Holds four image string variants per id; none of them appear in the sample.
         */
        public static class Pic {
            /**
             * id : 1
             */

            private long id;
            private String large;
            private String medium;
            private String small;
            private String original;
        }

        public static class GoodsColors {
            /**
             * id : 9
             * name : 玫瑰金
             */

            private long id;
            private String name;
        }

        /**
         * Each type pairs a long id with a name. The sample ids 14, 15, 16 and 25 are not
         * contiguous, so ids are not list positions.
         */
        public static class GoodsTypes {
            /**
             * id : 14
             * name : 128GB
             */

            private long id;
            private String name;
        }

        /**
         * Prices are strings, while period and chargr are ints. In the sample, period times
         * single_price equals goods_price: 6 × 1646.6 = 9879.6 and 12 × 899.83 = 10797.96.
         */
        public static class Installment {
            /**
             * id : 3
             * period : 6
             * chargr : 0
             * single_price : 1646.6
             * goods_price : 9879.6
             */

            private long id;
            private int period;
            private int chargr;
            private String goods_price;
            private String single_price;
        }
    }
}
