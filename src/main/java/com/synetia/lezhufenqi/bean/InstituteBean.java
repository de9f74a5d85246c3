/*
 * Holds a list of schools, each an int id and a name, under a result code and a data object; the
 * same School shape serves both levels of the lookup.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 院校 api/common/school：id 为 0 时是省份，否则是该省的学校
 */
public class InstituteBean {
    private int code;
    private InstituteData data;

    public int getCode() {
        return code;
    }

    public InstituteData getData() {
        return data;
    }

    public static class InstituteData {
        private ArrayList<School> schools;

        public ArrayList<School> getSchools() {
            return schools;
        }

        public static class School {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
