package com.synetia.lezhufenqi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.synetia.lezhufenqi.helper.SharePreferencesKeys;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.activity.SubActivity;
import com.synetia.lezhufenqi.view.fragment.LoginFragment;
import com.synetia.lezhufenqi.view.fragment.PersonalInfoCertFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import shopserver.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The harness: the backend replacement in-process, reached through the JVM's proxy setting, and
 * the app's screens started as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** SubActivity with the intent ActivityUtils.startFragment builds. */
    protected SubActivity startFragment(Class<?> fragment) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startFragment(caller, fragment.getName(), null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds, at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    protected static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through LoginFragment, as the app does, and waits until api/user/self answered. */
    protected SubActivity logIn(String username, String password) throws Exception {
        SubActivity activity = startFragment(LoginFragment.class);
        waitFor(() -> server.state().lastCaptcha() != null);
        type(activity, R.id.et_user_name, username);
        type(activity, R.id.et_password, password);
        type(activity, R.id.et_auth_code, server.state().lastCaptcha());
        click(activity, R.id.btn_login);
        waitFor(() -> activity.isFinishing() || shown(activity) instanceof PersonalInfoCertFragment);
        return activity;
    }

    protected static Fragment shown(SubActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SharePreferencesKeys.PREF_FILE_NAME, 0);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
