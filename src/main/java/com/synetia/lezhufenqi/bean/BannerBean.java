/*
 * Holds the home carousel entries, each nesting a picture object whose original field is the image
 * address. Reaching a URL means going through data, referral, pic and original in turn, and any of
 * these may be null.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 首页轮播 api/expand/referral data : {"referral":[{"pic":{"original":"…"}}]}
 */
public class BannerBean {
    private int code;
    private BannerData data;

    public int getCode() {
        return code;
    }

    public BannerData getData() {
        return data;
    }

    public static class BannerData {
        private ArrayList<Referral> referral;

        public ArrayList<Referral> getReferral() {
            return referral;
        }

        public static class Referral {
            private Pic pic;

            public Pic getPic() {
                return pic;
            }

            public static class Pic {
                private String original;

                public String getOriginal() {
                    return original;
                }
            }
        }
    }
}
