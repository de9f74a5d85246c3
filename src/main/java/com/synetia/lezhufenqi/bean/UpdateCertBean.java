/*
 * Holds only the result code of the update call.
 */
package com.synetia.lezhufenqi.bean;

/**
 * 修改认证资料的结果
 */
public class UpdateCertBean {
    private int code;

    public int getCode() {
        return code;
    }
}
