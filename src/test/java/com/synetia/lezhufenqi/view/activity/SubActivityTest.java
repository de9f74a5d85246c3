/*
 * Checks the back stack of the single fragment-hosting activity: a fragment pushed over the first
 * one is popped by one back press, and only the next back press closes the activity.
 */
package com.synetia.lezhufenqi.view.activity;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.fragment.ForgetPasswordFragment;
import com.synetia.lezhufenqi.view.fragment.RegisterFragment;

import org.junit.Test;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubActivityTest extends AppTestCase {

    @Test
    public void backPopsAPushedFragmentThenCloses() {
        SubActivity activity = startFragment(RegisterFragment.class);
        ActivityUtils.startFragment(activity, ForgetPasswordFragment.class.getName(), null);
        // Idling the main looper lets the queued fragment change run before the views are looked
        // up; btn_submit is expected on the pushed screen and btn_register on the first one.
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.btn_submit));
        assertNull(activity.findViewById(R.id.btn_register));

        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.btn_register));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
