package com.synetia.lezhufenqi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.WrapperListAdapter;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import shopserver.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The harness: the backend replacement in-process, reached through the JVM's proxy setting, and
 * the app's screens started as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer server;
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<Activity, ShadowActivity.IntentForResult>();
    private final Map<Activity, ActivityController<SubActivity>> controllers = new HashMap<Activity, ActivityController<SubActivity>>();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Closes the screens a test opened, so none of them is left listening on the EventBus. */
    @After
    public void stopServer() {
        for (ActivityController<SubActivity> controller : controllers.values()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** The network goes down: the proxy points at a port nothing listens on, so requests fail at once. */
    protected static void cutNetwork() throws IOException {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
    }

    /** The network is back. */
    protected void restoreNetwork() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** SubActivity with the intent ActivityUtils.startFragment builds. */
    protected SubActivity startFragment(Class<?> fragment) {
        return startFragment(fragment, null);
    }

    protected SubActivity startFragment(Class<?> fragment, Bundle args) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startFragment(caller, fragment.getName(), args);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, intent).setup();
        controllers.put(controller.get(), controller);
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /** The SubActivity that parent started for a result, started as the app starts it. */
    protected SubActivity startedForResult(Activity parent) throws Exception {
        // The newest start comes first, and plain starts are listed too (request code -1).
        waitFor(() -> shadowOf(parent).peekNextStartedActivityForResult() != null
                && shadowOf(parent).peekNextStartedActivityForResult().requestCode >= 0);
        ShadowActivity.IntentForResult request = shadowOf(parent).getNextStartedActivityForResult();
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, request.intent).setup();
        SubActivity child = controller.get();
        requests.put(child, request);
        controllers.put(child, controller);
        shadowOf(getMainLooper()).idle();
        return child;
    }

    /** Hands a finished child's result to parent by request code (receiveResult can't tell two SubActivity intents apart). */
    protected void returnResult(Activity child, Activity parent) throws Exception {
        assertTrue(child.isFinishing());
        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(parent, requests.get(child).requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /** The activity comes to the front again, as when a screen it opened closes. */
    protected void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        shadowOf(getMainLooper()).idle();
    }

    /** Row position of a list, after a layout pass. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Rows of a list or grid, without the load-more footer. */
    protected static int rows(AdapterView<?> list) {
        Adapter adapter = list.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    protected static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most ten seconds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // The server changes its state under this lock: taking it here makes those changes
        // visible to the test's own reads.
        synchronized (server.state()) {
            // nothing to do inside
        }
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap while the network is down says so. */
    protected void failsOffline(View view) throws Exception {
        cutNetwork();
        ShadowToast.reset();
        view.performClick();
        waitForToast("网络不给力，请检查网络连接");
        restoreNetwork();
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
        return RuntimeEnvironment.getApplication().getSharedPreferences(SharePreferencesKeys.PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
