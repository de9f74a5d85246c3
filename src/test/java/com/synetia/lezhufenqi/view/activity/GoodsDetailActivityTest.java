/*
 * Opens the goods detail screen for goods number 2 and fetches the page its WebView was told to
 * load, checking the goods name and the script hooks in it. It then taps buy twice: logged out
 * this opens LoginFragment, logged in it calls the page's script. The test plays the script's
 * answers through the "mobile" interface, expecting a toast for "0" and an order screen carrying
 * the id for "201".
 */
package com.synetia.lezhufenqi.view.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.synetia.lezhufenqi.AppTestCase;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.fragment.LoginFragment;
import com.synetia.lezhufenqi.view.fragment.SubmitOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailActivityTest extends AppTestCase {

    @Test
    public void showsTheTappedGoodsAndBuysThePlanChosenOnThePage() throws Exception {
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("no", 2L);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, tapped).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.wv_goods_detail);
        // For an http URL, openStream honours the http.proxyHost and http.proxyPort properties set
        // in AppTestCase, so the page comes from the in-process server.
        try (Scanner in = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // page as one string.
            String page = in.useDelimiter("\\A").next();
            assertTrue(page.contains("轻薄笔记本 B13"));
            assertTrue(page.contains("get_installment_android") && page.contains("mobile.getInstallment"));
        }

        click(detail, R.id.btn_buy);
        // The started screen is identified by the fragment class name in its "clazz" extra.
        assertEquals(LoginFragment.class.getName(), shadowOf(detail).getNextStartedActivity().getStringExtra("clazz"));

        // Setting only this flag, with no token, is enough for the next tap to go on to the page's
        // script.
        prefs().edit().putBoolean("is_login", true).commit();
        click(detail, R.id.btn_buy);
        // When logged in, buy does not start a screen itself but asks the page to report the
        // chosen plan.
        assertEquals("javascript:get_installment_android()", shadowOf(web).getLastLoadedUrl());
        // what the page's script hands back
        GoodsDetailActivity.JS page = (GoodsDetailActivity.JS) shadowOf(web).getJavascriptInterface("mobile");
        // An answer of "0" is treated as nothing chosen and gets a toast instead of an order.
        page.getInstallment("0");
        assertEquals("请选择颜色、规格、分期", ShadowToast.getTextOfLatestToast());
        page.getInstallment("201");
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderFragment.class.getName(), order.getStringExtra("clazz"));
        // The plan string "201" arrives as a long id in the order screen's args bundle.
        assertEquals(201, order.getBundleExtra("args").getLong("id"));
    }
}
