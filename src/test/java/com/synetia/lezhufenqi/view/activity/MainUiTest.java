package com.synetia.lezhufenqi.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.fragment.CategoryFragment;
import com.synetia.lezhufenqi.view.fragment.ListGoodsFragment;
import com.synetia.lezhufenqi.view.fragment.LoginFragment;
import com.synetia.lezhufenqi.view.fragment.MyAccountFragment;
import com.synetia.lezhufenqi.view.fragment.MyOrdersFragment;
import com.synetia.lezhufenqi.view.fragment.MyPaymentFragment;
import com.synetia.lezhufenqi.view.fragment.SearchFragment;
import com.synetia.lezhufenqi.view.fragment.SkillTrainFragment;
import com.synetia.lezhufenqi.view.fragment.SpecialBuyFragment;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainUiTest extends AppTestCase {
    private MainUi home;

    private MainUi launch(Intent extras) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainUi.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainUi.class, launch.putExtras(extras)).setup().get();
    }

    private ListView content() {
        return (ListView) home.findViewById(R.id.lv_main_content);
    }

    private View row(int position) {
        return content().getAdapter().getView(position, null, content());
    }

    /** The fragment the last screen opened from home shows. */
    private String opened() {
        return shadowOf(home).getNextStartedActivity().getStringExtra("clazz");
    }

    @Test
    public void showsTheServersRowsAndLeadsToEveryScreen() throws Exception {
        home = launch(new Intent());
        // banner, tiles, and one row per sub-category of the server
        waitFor(() -> rows(content()) == 2 + 4);

        click(home, R.id.iv_to_category);
        assertEquals(CategoryFragment.class.getName(), opened());
        click(home, R.id.ll_search);
        assertEquals(SearchFragment.class.getName(), opened());
        click(home, R.id.iv_user);
        assertEquals(LoginFragment.class.getName(), opened());
        row(1).findViewById(R.id.rl_index_third).performClick();
        assertEquals(LoginFragment.class.getName(), opened());
        prefs().edit().putBoolean("is_login", true).commit();
        click(home, R.id.iv_user);
        assertEquals(MyAccountFragment.class.getName(), opened());
        row(1).findViewById(R.id.rl_index_third).performClick();
        assertEquals(MyPaymentFragment.class.getName(), opened());

        row(1).findViewById(R.id.rl_index_first).performClick();
        Intent sale = shadowOf(home).getNextStartedActivity();
        assertEquals(SpecialBuyFragment.class.getName(), sale.getStringExtra("clazz"));
        assertEquals(0, sale.getBundleExtra("args").getInt("special"));
        row(1).findViewById(R.id.rl_index_second).performClick();
        assertEquals(1, shadowOf(home).getNextStartedActivity().getBundleExtra("args").getInt("special"));
        row(1).findViewById(R.id.rl_index_fourth).performClick();
        assertEquals(SkillTrainFragment.class.getName(), opened());

        View phones = row(2);
        phones.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(ListGoodsFragment.class.getName(), more.getStringExtra("clazz"));
        assertEquals(11, more.getBundleExtra("args").getLong("category"));
        GridView goods = (GridView) phones.findViewById(R.id.mgv_mobile_list);
        goods.performItemClick(null, 0, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getLongExtra("no", 0));

        home.onBackPressed();
        assertEquals(home.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            home.onBackPressed();
            fail("a second back within two seconds leaves");
        } catch (SecurityException expected) {
            assertTrue(home.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void registersForPushAndOpensMyOrdersFromANotification() throws Exception {
        Intent fromNotification = new Intent().putExtra(XGPushClickedResult.EXTRA_MSG_ID, 7L);
        home = launch(fromNotification);
        assertEquals(XGPushService.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(MyOrdersFragment.class.getName(), opened());
    }
}
