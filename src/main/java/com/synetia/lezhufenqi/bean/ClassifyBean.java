/*
 * Holds a two-level category tree. Each top-level Category has only a name and its list of
 * SecondCategory entries, and only the second level carries an id, a long. Both levels use a field
 * named categories, so the same key appears at two depths.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 分类树 api/goods/categories data : {"categories":[{"name":"…","categories":[{"id":1,"name":"…"}]}]}
 */
public class ClassifyBean {
    private int code;
    private ClassData data;

    public int getCode() {
        return code;
    }

    public ClassData getData() {
        return data;
    }

    public static class ClassData {
        private ArrayList<Category> categories;

        public ArrayList<Category> getCategories() {
            return categories;
        }

        public static class Category {
            private String name;
            private ArrayList<SecondCategory> categories;

            public String getName() {
                return name;
            }

            public ArrayList<SecondCategory> getCategories() {
                return categories;
            }

            public static class SecondCategory {
                private long id;
                private String name;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
