/*
 * Strikes through a TextView's current text by wrapping it in a SpannableString and setting it
 * back.
 */
package com.synetia.lezhufenqi.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

public class TextUtils {

    /**
     * 给文字添加删除线
     */
    public static void setStrikeText(TextView tv) {
        SpannableString ss = new SpannableString(tv.getText());
        StrikethroughSpan strike = new StrikethroughSpan();
        // The span covers the whole text, and EXCLUSIVE_EXCLUSIVE keeps it from spreading over
        // text inserted at either end.
        ss.setSpan(strike, 0, tv.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

}
