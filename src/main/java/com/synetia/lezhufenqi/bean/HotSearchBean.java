/*
 * Holds the hot-search terms under a result code and a data object, each term wrapped in an object
 * with a single search string.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 热门搜索 api/goods/hot data : {"hot":[{"search":"…"}]}
 */
public class HotSearchBean {
    private int code;
    private HotSearchData data;

    public int getCode() {
        return code;
    }

    public HotSearchData getData() {
        return data;
    }

    public static class HotSearchData {
        private ArrayList<HotSearch> hot;

        public ArrayList<HotSearch> getHot() {
            return hot;
        }

        public static class HotSearch {
            private String search;

            public String getSearch() {
                return search;
            }
        }
    }
}
