package com.synetia.lezhufenqi.http;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.view.fragment.PersonalInfoCertFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ParseJsonGetRequestTest extends AppTestCase {

    @Test
    public void signedCallsWithTheSavedTokenPassAndASignErrorClearsTheLogin() throws Exception {
        logIn("student01", "123456");
        // api/user/self is signed: its answer is what saved authStatus.
        assertEquals(0, prefs().getInt("authStatus", -1));

        prefs().edit().putString("token", "stale-token").commit();
        startFragment(PersonalInfoCertFragment.class);
        waitFor(() -> !prefs().getBoolean("is_login", true));
        assertFalse(prefs().contains("token"));
    }
}
