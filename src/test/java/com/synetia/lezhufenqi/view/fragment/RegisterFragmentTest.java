/*
 * Tests the registration screen: requesting an SMS code, registering with it, a code the server
 * refuses, and the form checks that fail before any request. The real code is read from
 * server.state().lastSmsCode, so the test never has to see the SMS itself.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.widget.TextView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterFragmentTest extends AppTestCase {

    /**
     * Starts a fresh registration screen, asks for a code for the phone and waits for the given
     * toast.
     */
    private SubActivity requestCode(String phone, String answer) throws Exception {
        SubActivity activity = startFragment(RegisterFragment.class);
        type(activity, R.id.et_phone, phone);
        click(activity, R.id.btn_click_get);
        waitForToast(answer);
        return activity;
    }

    private void fill(SubActivity activity, String name, String password, String rePassword, String code) {
        type(activity, R.id.et_user_name, name);
        type(activity, R.id.et_login_password, password);
        type(activity, R.id.et_re_password, rePassword);
        type(activity, R.id.et_auth, code);
    }

    @Test
    public void registersWithTheSmsCode() throws Exception {
        final SubActivity activity = requestCode("13900000001", "验证码已发送");
        // After sending, the code button counts down.
        assertTrue(((TextView) activity.findViewById(R.id.btn_click_get)).getText().toString().endsWith("秒后重新获取"));

        fill(activity, "newbie01", "secret1", "secret1", server.state().lastSmsCode("13900000001"));
        click(activity, R.id.btn_register);
        waitForToast("注册成功");
        // An anonymous Callable works the same way as the lambdas elsewhere.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The server stores the new user's password and mobile just as they were entered.
        assertEquals("secret1", server.state().userByName("newbie01").password);
        assertEquals("13900000001", server.state().userByName("newbie01").mobile);
    }

    @Test
    public void serverRefusesAWrongCode() throws Exception {
        SubActivity activity = requestCode("13900000002", "验证码已发送");
        String code = server.state().lastSmsCode("13900000002");
        // Whatever code the server sent, this picks a different one.
        fill(activity, "newbie02", "secret1", "secret1", code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.btn_register);
        waitForToast("验证码错误");
        // A refused code creates no user for that mobile.
        assertNull(server.state().userByMobile("13900000002"));
    }

    @Test
    public void formChecksRefuseBeforeAnyRequest() throws Exception {
        SubActivity activity = startFragment(RegisterFragment.class);
        // A five-digit phone fails the format check.
        type(activity, R.id.et_phone, "12345");
        click(activity, R.id.btn_click_get);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());

        fill(activity, "newbie03", "secret1", "secret1", "123456");
        click(activity, R.id.btn_register);
        // Registering checks the phone again before the other fields.
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_phone, "13900000003");
        // An all-digit name is refused because it has no letter.
        fill(activity, "123456", "secret1", "secret1", "123456");
        click(activity, R.id.btn_register);
        assertEquals("用户名长度为1-20位,并且必须含有字母", ShadowToast.getTextOfLatestToast());

        // Five characters is below the password minimum.
        fill(activity, "newbie03", "12345", "12345", "123456");
        click(activity, R.id.btn_register);
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());

        fill(activity, "newbie03", "secret1", "secret2", "123456");
        click(activity, R.id.btn_register);
        assertEquals("重复密码必须和登录密码保持一致", ShadowToast.getTextOfLatestToast());

        // The pause gives any stray request time to reach the server before the checks that none
        // arrived.
        Thread.sleep(300);
        assertNull(server.state().lastSmsCode("13900000003"));
        assertNull(server.state().userByName("newbie03"));
        // The register button is still there, so the screen did not move on.
        assertNotNull(activity.findViewById(R.id.btn_register));
    }
}
