/*
 * Describes one filter category: a title, a flag for whether it can sort high and low, and an
 * Integer-keyed map of attributes. Attrs offers int constants that fit that key type.
 */
package com.synetia.lezhufenqi.bean;

import java.util.Map;

/**
 * Bean: 条件分类
 */
public class FilterCategoryBean {
    String title; // 标题
    boolean isCanHighLow; // 能否升序降序
    Map<Integer, Object> mAttrs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCanHighLow() {
        return isCanHighLow;
    }

    public void setCanHighLow(boolean canHighLow) {
        isCanHighLow = canHighLow;
    }

    public Map<Integer, Object> getmAttrs() {
        return mAttrs;
    }

    /**
     * Takes a raw Map, so key and value types are not checked when it is stored; the constructor
     * does the same.
     */
    public void setmAttrs(Map mAttrs) {
        this.mAttrs = mAttrs;
    }

    public FilterCategoryBean(String title, boolean isCanHighLow, Map attrs) {
        this.title = title;
        this.isCanHighLow = isCanHighLow;
        this.mAttrs = attrs;

    }

    /**
     * TEXTSIZE is 0 and the other four take 1 to 4, so all five keys are distinct.
     */
    public static final class Attrs {

        public static final int BG_SELECTED = 1;
        public static final int BG_UNSELECTED = 2;
        public static final int TEXTCOLOR_SELECTED = 3;
        public static final int TEXTCOLOR_UNSELECTED = 4;
        public static final int TEXTSIZE = 0;

    }
}
