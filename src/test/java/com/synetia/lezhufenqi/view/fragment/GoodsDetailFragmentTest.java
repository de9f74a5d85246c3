/*
 * Opens the goods detail for one type and color and checks that the pictures tab loads a page
 * built from both ids, then that the tab stops once the buy button brings up the choice screen.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.webkit.WebView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.activity.SubActivity;
import com.synetia.lezhufenqi.view.widget.MyNoScrollViewPager;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailFragmentTest extends AppTestCase {

    @Test
    public void showsThePicturesTabOfTheGoodsWhichStopsUnderTheChoice() throws Exception {
        Bundle args = new Bundle();
        args.putLong("typeId", 2002);
        args.putLong("colorId", 1002);
        SubActivity activity = startFragment(GoodsDetailFragment.class, args);
        MyNoScrollViewPager pager = (MyNoScrollViewPager) activity.findViewById(R.id.vp_container);
        // The pictures page is tab 0 of the pager.
        Fragment pictures = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        String url = shadowOf((WebView) pictures.getView().findViewById(R.id.wv_goods_detail)).getLastLoadedUrl();
        // With typeId 2002 and colorId 1002 the loaded URL carries type=2002&color=1002; the URL
        // itself is the failure message.
        assertTrue(url, url.contains("type=2002&color=1002"));

        // the tabs belong to this screen: they stop under the next one
        click(activity, R.id.btn_buy);
        waitFor(() -> shown(activity) instanceof ChooseFragment);
        // pictures is the same fragment object read before the click.
        assertFalse(pictures.isResumed());
    }
}
