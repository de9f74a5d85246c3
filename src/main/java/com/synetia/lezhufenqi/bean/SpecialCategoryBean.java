/*
 * Holds the category tabs for special offers, each an int id and a name, under a result code and a
 * data object. Its nested Categories is a different class from bean.Categories. Inside this file
 * the short name means the nested one, so other code must import or qualify the class it wants.
 */
package com.synetia.lezhufenqi.bean;

import java.util.List;

/**
 * 特卖与免息的分类标签 api/goods/special/category data : {"categories":[{"id":1,"name":"…"}]}
 */
public class SpecialCategoryBean {
    private int code;
    private SpecialCategoryData data;

    public int getCode() {
        return code;
    }

    public SpecialCategoryData getData() {
        return data;
    }

    public static class SpecialCategoryData {
        private List<Categories> categories;

        public List<Categories> getCategories() {
            return categories;
        }

        public static class Categories {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
