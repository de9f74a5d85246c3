/*
 * Holds the user's certification record through a wrapper that has a data field and no result
 * code. The record keeps the education level, the school as both a name and an int id, the
 * college, the major, the address, and a list of photo entries. The nested CertPic and SecurityPic
 * have the same shape, an int id and a large-image address, and the photo list is typed with
 * SecurityPic.
 */
package com.synetia.lezhufenqi.bean;

import java.util.List;

/**
 * 认证资料 api/user/auth
 */
public class CertInfoBean {
    private CertInfo data;

    public CertInfo getData() {
        return data;
    }

    public static class CertInfo {
        /** 学历 1 高中及以下, 2 专科, 3 本科, 4 硕士及以上 */
        private int security_education;
        private String security_school;
        private int security_school_id;
        private String security_college;
        private String security_major;
        private String security_address;
        /**
         * A List, not an ArrayList as in most beans here; it stays null if nothing fills it.
         */
        private List<SecurityPic> security_pic;

        public int getSecurity_education() {
            return security_education;
        }

        public String getSecurity_school() {
            return security_school;
        }

        public int getSecurity_school_id() {
            return security_school_id;
        }

        public String getSecurity_college() {
            return security_college;
        }

        public String getSecurity_major() {
            return security_major;
        }

        public String getSecurity_address() {
            return security_address;
        }

        public List<SecurityPic> getSecurity_pic() {
            return security_pic;
        }

        /** 身份证照片 */
        public static class CertPic {
            private int id;
            private String large;

            public int getId() {
                return id;
            }

            public String getLarge() {
                return large;
            }
        }

        /** 学籍照片 */
        public static class SecurityPic {
            private int id;
            private String large;

            public int getId() {
                return id;
            }

            public String getLarge() {
                return large;
            }
        }
    }
}
