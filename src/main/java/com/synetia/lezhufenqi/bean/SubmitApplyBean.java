/*
 * Models the submit-application response as a code plus a body holding one int auth_status, which
 * is 1 in the sample.
 */
package com.synetia.lezhufenqi.bean;

public class SubmitApplyBean {

    /**
     * code : 200
     * data : {"auth_status":1}
     */

    private int code;
    private CertData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CertData getData() {
        return data;
    }

    public void setData(CertData data) {
        this.data = data;
    }

    /**
     * Static nested, so a CertData can be created without an outer bean.
     */
    public static class CertData {
        /**
         * auth_status : 1
         */

        private int auth_status;

        /**
         * Returns 0 when never set.
         */
        public int getAuth_status() {
            return auth_status;
        }

        public void setAuth_status(int auth_status) {
            this.auth_status = auth_status;
        }
    }
}
