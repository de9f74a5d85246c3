/*
 * Serves two kinds of row in one list: a real category with its goods, built through the empty
 * constructor, and a marker row from the two-int constructor, whose id, name and goods stay 0 and
 * null. Only flag can change after construction.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 首页的一个分类及其商品
 */
public class Categories {
    private long id;
    private String name;
    private ArrayList<GoodsBean> goods;

    private int type;
    private int flag;

    public Categories() {
    }

    /** A row that is no category: its type and load state. */
    public Categories(int type, int flag) {
        this.type = type;
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<GoodsBean> getGoods() {
        return goods;
    }
}
