/*
 * Logs in through the login screen against the test server and checks what lands in shared
 * preferences: the session flag, token, user id, mobile, certification status and balances. Where
 * the user goes next depends on certification: status 0 opens the certification wizard and status
 * 2 closes the login. The last test covers empty fields, the captcha refresh and a wrong password.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.widget.ImageView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginFragmentTest extends AppTestCase {

    @Test
    public void logsInSavesTheSessionAndOpensTheWizardForAnUncertifiedUser() throws Exception {
        SubActivity activity = logIn("student01", "123456");
        User user = server.state().userByName("student01");
        assertTrue(shown(activity) instanceof PersonalInfoCertFragment);
        assertTrue(prefs().getBoolean("is_login", false));
        // The saved token and id match the server's record for the user.
        assertEquals(user.token, prefs().getString("token", ""));
        assertEquals(user.id, prefs().getLong("uid", 0));
        assertEquals("13800000001", prefs().getString("mobile", ""));
        assertEquals(0, prefs().getInt("authStatus", -1));
        // Balances are kept as text with two decimals; a new user has 0.00 credit.
        assertEquals("0.00", prefs().getString("credit_balance", ""));
    }

    @Test
    public void aCertifiedUserGoesBackWithTheBalancesSaved() throws Exception {
        User user = server.state().userByName("student01");
        // The server record is changed before logging in so the login reply carries these values.
        user.authStatus = 2;
        user.credit = 5000;
        user.cash = 12.5;
        SubActivity activity = logIn("student01", "123456");
        assertTrue(activity.isFinishing());
        assertEquals(2, prefs().getInt("authStatus", -1));
        // Two decimals each way: 5000 gives 5000.00 and 12.5 gives 12.50.
        assertEquals("5000.00", prefs().getString("credit_balance", ""));
        assertEquals("12.50", prefs().getString("avail_balance", ""));
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() throws Exception {
        SubActivity activity = startFragment(LoginFragment.class);
        // The captcha image is set once the first captcha has loaded, so its value can be
        // compared.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_get_auth_code)).getDrawable() != null);
        String first = server.state().lastCaptcha();
        click(activity, R.id.iv_get_auth_code);
        // Tapping the image asks the server for a new captcha.
        waitFor(() -> !first.equals(server.state().lastCaptcha()));

        click(activity, R.id.btn_login);
        // Empty fields are checked in order: the user name first, then, with name and password
        // given, the captcha.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_user_name, "student01");
        type(activity, R.id.et_password, "123456");
        click(activity, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_password, "wrong99");
        String spent = server.state().lastCaptcha();
        // The server's current captcha is typed, so only the password is wrong.
        type(activity, R.id.et_auth_code, spent);
        click(activity, R.id.btn_login);
        waitForToast("用户名或密码错误");
        // A failed login replaces the used captcha with a new one.
        waitFor(() -> !spent.equals(server.state().lastCaptcha()));
        assertFalse(prefs().getBoolean("is_login", false));
        assertNotNull(activity.findViewById(R.id.btn_login));
    }
}
