/*
 * Opens the account screen for student02 and checks that each row leads to its screen, with a back
 * press returning to the account each time.
 */
package com.synetia.lezhufenqi.view.fragment;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyAccountFragmentTest extends AppTestCase {

    @Test
    public void showsTheSavedNameAndLeadsToEachScreen() throws Exception {
        logIn("student02", "123456");
        SubActivity activity = startFragment(MyAccountFragment.class);
        assertEquals("student02", text(activity, R.id.tv_user_name));
        int[] rows = {R.id.rl_my_purse, R.id.rl_my_orders, R.id.rl_my_payment, R.id.rl_safe_center, R.id.rl_set_up};
        // Paired by index with rows: row i must open screens[i].
        Class<?>[] screens = {MyPurseFragment.class, MyOrdersFragment.class, MyPaymentFragment.class,
                SafeCenter2Fragment.class, SetUpFragment.class};
        for (int i = 0; i < rows.length; i++) {
            click(activity, rows[i]);
            Class<?> screen = screens[i];
            waitFor(() -> screen.isInstance(shown(activity)));
            // Only the purse screen shows balances, 5000.00 credit and 3000.00 available for this
            // user.
            if (i == 0) {
                assertEquals("5000.00", text(activity, R.id.tv_credit_balance));
                assertEquals("3000.00", text(activity, R.id.tv_available_balance));
            }
            activity.onBackPressed();
            waitFor(() -> shown(activity) instanceof MyAccountFragment);
        }
        // Each back press popped only the opened screen, so the activity stays open.
        assertTrue(!activity.isFinishing());
    }
}
