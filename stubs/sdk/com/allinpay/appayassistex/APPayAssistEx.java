/* Billing stand-in for the Allinpay payment SDK (not served by any registry; no payment service
 * is rebuilt): a payment request it is handed is never paid, and it says so. */
package com.allinpay.appayassistex;

import android.app.Activity;
import android.widget.Toast;

public class APPayAssistEx {

    public static void startPay(Activity activity, String request, String mode) {
        Toast.makeText(activity, "未支付", Toast.LENGTH_SHORT).show();
    }
}
