/*
 * Models the unread message count response as a code plus a body with per-type counts and an
 * overall count. PushData and Push are inner classes, so each instance needs an enclosing one.
 */
package com.synetia.lezhufenqi.bean;

import java.util.ArrayList;

/**
 * 消息, 未读数
 */
public class PushCountBean {

    /**
     * code : 200
     * data : {"push":[{"count":0,"type":3},{"count":0,"type":1},{"count":0,"type":2}],"all_count":0}
     */

    private int code;
    private PushData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PushData getData() {
        return data;
    }

    public void setData(PushData data) {
        this.data = data;
    }

    public class PushData {
        /**
         * push : [{"count":0,"type":3},{"count":0,"type":1},{"count":0,"type":2}]
         * all_count : 0
         */

        private ArrayList<Push> push;
        /**
         * Stored as received and not summed from the push list here; in the sample every count and
         * all_count is 0.
         */
        private int all_count;

        /**
         * Returns the list itself, not a copy.
         */
        public ArrayList<Push> getPush() {
            return push;
        }

        public void setPush(ArrayList<Push> push) {
            this.push = push;
        }

        public int getAll_count() {
            return all_count;
        }

        public void setAll_count(int all_count) {
            this.all_count = all_count;
        }

        /**
         * One count per type. The sample lists types 3, 1, 2, so list position does not follow
         * type.
         */
        public class Push {
            /**
             * count : 0
             * type : 3
             */

            private int count;
            private int type;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
