/*
 * One product as shown in lists: number, color and spec ids with their names, a picture, the full
 * price, the per-period price and the period count. Its only constructor takes a row type and a
 * load flag. GoodsListBean and SpecialGoodsBean subclass it and pass 0 for both.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 商品：编号、颜色与规格、图片、价格与分期
 */
public class GoodsBean {
    private long no;
    private long color_id;
    private long type_id;
    private String name;
    private String color_name;
    private String type_name;
    private Pic pic;
    private double goods_price;
    private double single_price;
    private int period;

    /** 行的类型与加载状态，供列表的"加载更多"行使用 */
    private int type;
    private int flag;

    public GoodsBean(int type, int flag) {
        this.type = type;
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getNo() {
        return no;
    }

    public long getColor_id() {
        return color_id;
    }

    public long getType_id() {
        return type_id;
    }

    public String getName() {
        return name;
    }

    public String getColor_name() {
        return color_name;
    }

    public String getType_name() {
        return type_name;
    }

    public Pic getPic() {
        return pic;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public double getSingle_price() {
        return single_price;
    }

    public int getPeriod() {
        return period;
    }

    /**
     * A picture holder with one large-image address; Order and OrderGoodsBean each declare their
     * own Pic with a different size field.
     */
    public static class Pic {
        private String large;

        public String getLarge() {
            return large;
        }
    }
}
