/*
 * Holds the user's saved bank cards, under a result code and a data object; each card carries a
 * long id, the bank's name and code, the card number and a default flag.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 我的银行卡 data : {"bank_cards":[…]}
 */
public class BankCardBean {
    private int code;
    private BankCardData data;

    public int getCode() {
        return code;
    }

    public BankCardData getData() {
        return data;
    }

    public static class BankCardData {
        private ArrayList<BankCard> bank_cards;

        public ArrayList<BankCard> getBank_cards() {
            return bank_cards;
        }

        public static class BankCard {
            private long id;
            private String bank_name;
            private String bank_code;
            /**
             * Kept as a String, so the digits are never turned into a number and any leading zeros
             * or masking characters survive.
             */
            private String card_no;
            /** 1 为默认卡 */
            private int is_default;

            public long getId() {
                return id;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getBank_code() {
                return bank_code;
            }

            public String getCard_no() {
                return card_no;
            }

            public int getIs_default() {
                return is_default;
            }
        }
    }
}
