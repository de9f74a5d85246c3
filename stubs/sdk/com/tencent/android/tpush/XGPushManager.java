/* Stand-in for the Tencent push SDK's XGPushManager: registration only makes the device token;
 * an activity counts as opened from a notification when its intent carries
 * XGPushClickedResult.EXTRA_MSG_ID. */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context) {
        XGPushConfig.getToken(context);
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return activity.getIntent().hasExtra(XGPushClickedResult.EXTRA_MSG_ID) ? new XGPushClickedResult() : null;
    }
}
