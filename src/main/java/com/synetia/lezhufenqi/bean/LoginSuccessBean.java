/*
 * Holds a login result: a session token plus the user's long id, username, mobile number and
 * avatar, all nested under data. The avatar sits one level deeper, in head, whose original field
 * holds the image address.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 登录结果 data : {"token":"…","user":{"id":1,"username":"…","mobile":"…","head":{"original":"…"}}}
 */
public class LoginSuccessBean {
    private int code;
    private LoginData data;

    public int getCode() {
        return code;
    }

    public LoginData getData() {
        return data;
    }

    public static class LoginData {
        private String token;
        private User user;

        public String getToken() {
            return token;
        }

        public User getUser() {
            return user;
        }

        public static class User {
            private long id;
            private String username;
            private String mobile;
            private Head head;

            public long getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getMobile() {
                return mobile;
            }

            /** null when the user has no avatar */
            public Head getHead() {
                return head;
            }

            public static class Head {
                private String original;

                public String getOriginal() {
                    return original;
                }
            }
        }
    }
}
