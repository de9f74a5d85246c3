/*
 * Resets a password with an SMS code: a wrong code is refused and leaves the server's password as
 * it was, and the real code sets the new one.
 */
package com.synetia.lezhufenqi.view.fragment;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ForgetPasswordFragmentTest extends AppTestCase {

    @Test
    public void setsANewPasswordWithTheSmsCode() throws Exception {
        SubActivity activity = startFragment(ForgetPasswordFragment.class);
        type(activity, R.id.et_phone, "13800000001");
        click(activity, R.id.btn_click_get);
        waitForToast("验证码已发送");
        // Reads the code the server sent, so the test needs no fixed value.
        String code = server.state().lastSmsCode("13800000001");

        // Types a code other than the sent one: if the sent code is 000000 the test types 111111,
        // otherwise 000000, so the first submit is always wrong.
        type(activity, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.et_new_password, "changed1");
        type(activity, R.id.et_re_new_password, "changed1");
        click(activity, R.id.btn_submit);
        waitForToast("验证码错误");
        assertEquals("123456", server.state().userByMobile("13800000001").password);

        type(activity, R.id.et_auth_code, code);
        click(activity, R.id.btn_submit);
        waitForToast("设置密码成功");
        assertEquals("changed1", server.state().userByMobile("13800000001").password);
    }
}
