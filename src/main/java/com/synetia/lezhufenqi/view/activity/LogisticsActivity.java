/*
 * Shows the shipment tracking page for one order in a WebView. onCreate builds the URL once from
 * the stored login token and user id, the current time in milliseconds and the "orderId" extra.
 * The only click listener is on the header's back button.
 */
package com.synetia.lezhufenqi.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.view.base.BaseActivity;

/**
 * 物流信息：extra "orderId" 订单的快递跟踪页面
 */
public class LogisticsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        ((TextView) findViewById(R.id.tv_title)).setText(BaseApplication.getApplication().getResources().getString(R.string.logistics));
        findViewById(R.id.btn_left).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.wv_logistics);
        // A plain WebViewClient keeps followed links inside this WebView instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // A missing "orderId" extra is sent as "0".
        webView.loadUrl(LzfqApi.getInstance(this).getLogisticsUrl(SharePreferencesHelper.read(this, AppContants.TOKEN),
                SharePreferencesHelper.readLong(this, AppContants.UID) + "", String.valueOf(System.currentTimeMillis()),
                getIntent().getLongExtra("orderId", 0) + ""));
    }

    @Override
    public void onClick(View v) {
        // Only btn_left has this listener, so every click means back.
        onBackPressed();
    }
}
