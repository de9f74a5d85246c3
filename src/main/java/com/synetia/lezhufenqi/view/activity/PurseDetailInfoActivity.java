/*
 * Shows one transaction's detail as a web page in a WebView, with a back button in the header.
 * onCreate reads the stored token and uid and the int "id" extra. It has LzfqApi build the page
 * URL from them plus the current time, then loads it with JavaScript on and caching off. The
 * WebViewClient keeps every followed link inside the same view.
 */
package com.synetia.lezhufenqi.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.view.base.BaseActivity;

public class PurseDetailInfoActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    private TextView mTvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.transaction_detail));
        setContentView(R.layout.activity_logistics_info);
        mWebView = (WebView) findViewById(R.id.wv_logistics);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(BaseApplication.getApplication().getResources().getString(R.string.transaction_detail));
        findViewById(R.id.header_nav).findViewById(R.id.btn_left).setOnClickListener(this);

        String mToken = SharePreferencesHelper.read(PurseDetailInfoActivity.this, AppContants.TOKEN);
        // The uid is stored as a long, so it is turned into its decimal string for the URL.
        String mUid = SharePreferencesHelper.readLong(PurseDetailInfoActivity.this, AppContants.UID) + "";
        // A missing extra gives 0, which is still sent as "0".
        int id = getIntent().getIntExtra("id", 0);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // All four arguments go in as strings, and the time argument differs on every open.
        String url = LzfqApi.getInstance(PurseDetailInfoActivity.this).getPurseDetailInfo(mToken, mUid, String.valueOf(System.currentTimeMillis()), id + "");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new webViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
        }
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL, whatever its scheme or host, is loaded in this view, and returning true
            // stops the default handling.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
