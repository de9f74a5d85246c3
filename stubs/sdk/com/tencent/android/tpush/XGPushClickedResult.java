/* Stand-in for the Tencent push SDK's XGPushClickedResult: the notification an activity was
 * opened from. */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    /** Intent extra that marks an activity as opened from a notification. */
    public static final String EXTRA_MSG_ID = "xg_push_msg_id";
}
