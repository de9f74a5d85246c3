/*
 * Shows short toasts from a string resource or a literal message, optionally centered, and maps
 * numeric result codes to Chinese messages for the user. Each method silently does nothing when
 * its context is null.
 */
package com.synetia.lezhufenqi.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    /** 打开Toast */
    public static void openToast(Context content, int resourceId) {
        if(content != null) {
            Toast.makeText(content, resourceId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openToast(Context content, String message) {
        // A null message is also skipped rather than shown.
        if(content != null && message != null) {
            Toast.makeText(content, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openCenterToast(Context content, int resourceId) {
        if(content != null) {
            Toast toast = Toast.makeText(content, resourceId, Toast.LENGTH_SHORT);
            // Centered on screen with no x or y offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showResult(Context context, int code) {
        // Codes in the 10000 range cover request, signature and token errors, and those in the
        // 20000 range cover account and login errors. Any code not listed, such as 200 or 10002,
        // matches no case and shows no toast.
        switch(code) {
            /////////////////////////////////////////////////////////////////////////////////////////
            case 10001:
                openToast(context, "参数错误");
                break;
            case 10006:
                openToast(context, "缺少必要参数");
                break;
            case 10007:
                openToast(context, "应用ID错误");
                break;
            case 10008:
                openToast(context, "缺少签名参数");
                break;
            case 10009:
                openToast(context, "缺少用户ID参数");
                break;
            case 10010:
                openToast(context, "Token失效，请重新登录");
                break;
            case 10011:
                openToast(context, "签名错误");
                break;
            /////////////////////////////////////////////////////////////////////////////////////////
            case 20001:
                openToast(context, "用户名或密码错误");
                break;
            case 20002:
                openToast(context, "帐号未激活");
                break;
            case 20003:
                openToast(context, "用户名已被使用");
                break;
            case 20004:
                openToast(context, "手机号已被使用");
                break;
            case 20005:
                openToast(context, "验证码错误");
                break;
        }
    }

}
