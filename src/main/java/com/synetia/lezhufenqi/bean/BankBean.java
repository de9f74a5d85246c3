/*
 * Holds the banks a card may be bound to, under a result code and a data object; each bank has a
 * string code and a display name.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 可绑定的银行 data : {"banks":[{"code":"0102","name":"工商银行"}]}
 */
public class BankBean {
    private int code;
    private BankData data;

    public int getCode() {
        return code;
    }

    public BankData getData() {
        return data;
    }

    public static class BankData {
        private ArrayList<Bank> banks;

        public ArrayList<Bank> getBanks() {
            return banks;
        }

        public static class Bank {
            /**
             * A String, not a number, so any leading zeros are kept.
             */
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
