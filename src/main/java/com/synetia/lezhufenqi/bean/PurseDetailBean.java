/*
 * Holds the wallet history as a list of entries, each with an int id, a time, a remark and an
 * amount, under data and with no result code.
 */
package com.synetia.lezhufenqi.bean;

import java.util.List;

/**
 * 钱包明细 data : {"detail":[{"id":1,"created":1500000000,"remark":"提现","money":-100.0}]}
 */
public class PurseDetailBean {
    private PurseDetailData data;

    public PurseDetailData getData() {
        return data;
    }

    public static class PurseDetailData {
        private List<Detail> detail;

        public List<Detail> getDetail() {
            return detail;
        }

        public static class Detail {
            private int id;
            /** 秒 */
            private long created;
            private String remark;
            /**
             * Signed: the -100.0 withdrawal in the sample shows that outgoing entries are
             * negative, so the sign alone separates money in from money out.
             */
            private double money;

            public int getId() {
                return id;
            }

            public long getCreated() {
                return created;
            }

            public String getRemark() {
                return remark;
            }

            public double getMoney() {
                return money;
            }
        }
    }
}
