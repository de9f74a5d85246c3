/*
 * Checks the settings screen: the push switch and logging out, then the update check, once with a
 * download the app rejects and once with a download that fails. offerUpdate taps the update row
 * and waits for the dialog that the server's answer brings up. Both update tests press that
 * dialog's positive button, after which the latest dialog is the download progress. The inherited
 * server counts downloads and can be stopped to make one fail.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.app.Dialog;
import android.os.Environment;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;
import com.synetia.lezhufenqi.view.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetUpFragmentTest extends AppTestCase {

    @Test
    public void switchesPushOffAndLogsOut() throws Exception {
        logIn("student02", "123456");
        SubActivity activity = startFragment(SetUpFragment.class);
        SwitchButton push = (SwitchButton) activity.findViewById(R.id.switch_btn_push_new_news);
        // Push starts switched on for this user.
        assertTrue(push.isOpened());
        // Tapping the whole row toggles the switch, not only the button itself.
        click(activity, R.id.rl_push_news);
        assertFalse(push.isOpened());
        // The default is true, so only a stored false passes this check.
        assertFalse(prefs().getBoolean("push_news", true));
        // A fresh screen reads the saved off state instead of falling back to on.
        assertFalse(((SwitchButton) startFragment(SetUpFragment.class).findViewById(R.id.switch_btn_push_new_news)).isOpened());

        click(activity, R.id.btn_safe_exit);
        // Again the default is true, so the logout must have stored false.
        assertFalse(prefs().getBoolean("is_login", true));
        assertTrue(activity.isFinishing());
    }

    private Dialog offerUpdate(SubActivity activity) throws Exception {
        click(activity, R.id.rl_check_update_version);
        // The dialog comes only after the server replies to the check, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void downloadsTheNewVersionAndInstallsNothingItsCheckRejects() throws Exception {
        SubActivity activity = startFragment(SetUpFragment.class);
        Dialog notice = offerUpdate(activity);
        assertEquals("有新版本", ((android.widget.TextView) notice.findViewById(R.id.tv_alert_title)).getText().toString());
        notice.findViewById(R.id.btn_alert_positive).performClick();
        // Read straight after the click, the latest dialog is the progress dialog that this press
        // opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        File apk = new File(Environment.getExternalStorageDirectory(), "lezhumall_1.1.0.apk");
        // Not signed like the installed app: deleted, and no installer opened.
        waitFor(() -> server.state().downloads == 1 && !progress.isShowing() && !apk.exists());
        // Null means the download started no other activity, such as an installer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() throws Exception {
        Dialog notice = offerUpdate(startFragment(SetUpFragment.class));
        // Stopping after the offer has arrived makes the download itself fail, while the check
        // still succeeded.
        server.stop();
        notice.findViewById(R.id.btn_alert_positive).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closes first, and the failure toast follows it.
        waitFor(() -> !progress.isShowing());
        waitForToast("下载失败");
    }
}
