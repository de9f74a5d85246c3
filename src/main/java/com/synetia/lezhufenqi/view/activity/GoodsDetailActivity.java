/*
 * Shows a goods detail web page for the "no" intent extra inside a WebView, and turns its buy
 * button into an order flow. Tapping buy checks the stored login flag. A logged-out user is sent
 * to LoginFragment. Otherwise the page's get_installment_android script is run, and the page can
 * answer through the JS object registered as "mobile", whose getInstallment opens
 * SubmitOrderFragment with the chosen installment id. mPageHost is taken from the detail URL, and
 * the WebViewClient uses it to keep same-host http(s) links in the view and hand every other link
 * to the system.
 */
package com.synetia.lezhufenqi.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseActivity;
import com.synetia.lezhufenqi.view.fragment.LoginFragment;
import com.synetia.lezhufenqi.view.fragment.SubmitOrderFragment;

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

    private WebView mWebView;
    /**
     * Read from the launching intent; each one is 0 when its extra is absent.
     */
    private long no, typeId, colorId;
    /**
     * 分期id
     */
    private String mInstallmentId;
    /**
     * Parsed form of mInstallmentId; 0 is treated as no selection made.
     */
    private long mId = 0;
    /**
     * 商品详情页所在主机
     */
    private String mPageHost;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_goodsdetail_info);
        mWebView = (WebView) findViewById(R.id.wv_goods_detail);
        findViewById(R.id.header_nav).findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);
        // 获取选择颜色、规格、分期
        Intent intent = getIntent();
        typeId = intent.getLongExtra("typeId", 0);
        colorId = intent.getLongExtra("colorId", 0);
        no = intent.getLongExtra("no", 0);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 添加了一个对象
        JS js = new JS(GoodsDetailActivity.this);
        // Page script reaches the JS instance as window.mobile, and only its @JavascriptInterface
        // methods, here getInstallment, can be called.
        mWebView.addJavascriptInterface(js, "mobile");
        // The goods number from the intent goes into goods_no, so a missing extra still loads the
        // page with goods_no=0.
        String detailUrl = "http://www.shop.example/webapp/goods/detail?goods_no="+no+"&stamp" + String.valueOf(System.currentTimeMillis()) + "&app_id=YOUR_APP_ID";
        mPageHost = Uri.parse(detailUrl).getHost();
        mWebView.loadUrl(detailUrl);
        mWebView.setWebViewClient(new webViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.btn_buy:
                // Login state comes only from the KEY_IS_LOGIN flag in shared preferences.
                Boolean isLogin = SharePreferencesHelper.readBoolean(BaseApplication.getApplication(), AppContants.KEY_IS_LOGIN);
                if(!isLogin){
                    ActivityUtils.startFragment(this, LoginFragment.class.getName(), null);
                }else{
                    // Runs the page's get_installment_android function; any reply comes back later
                    // through mobile.getInstallment, not as a result here.
                    mWebView.loadUrl("javascript:get_installment_android()");
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class JS {
        Context mContext;

        JS(Context c) {
            mContext = c;
        }

        /**
         * Called from page script with the selected installment id as a decimal string, and a
         * non-numeric string makes Long.parseLong throw NumberFormatException. "0" only shows a
         * toast asking for colour, spec and installment, while "42" opens SubmitOrderFragment with
         * id=42 in its bundle.
         */
        @JavascriptInterface
        public void getInstallment(String id) {
            mInstallmentId = id;
            mId = Long.parseLong(mInstallmentId);
            if(mId == 0) {
                ToastUtils.openToast(BaseApplication.getApplication(), "请选择颜色、规格、分期");
            }else {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mId);
                ActivityUtils.startFragment(GoodsDetailActivity.this, SubmitOrderFragment.class.getName(), bundle);
                System.out.println(mId + "");
            }
        }
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri target = Uri.parse(url);
            String scheme = target.getScheme();
            if (mPageHost != null && mPageHost.equalsIgnoreCase(target.getHost())
                    && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                view.loadUrl(url);
                return true;
            }
            // 其他页面交给系统浏览器打开
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, target);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // Returns true even when no app could take the intent, so the WebView itself never
            // follows a link that fails the host check.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
