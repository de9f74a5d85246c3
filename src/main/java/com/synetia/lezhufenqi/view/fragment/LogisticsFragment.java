/*
 * Shows an order's logistics tracking page in a WebView. The URL is built from the stored token
 * and user id, the current time and the id of the order carried by the sticky OrderDetailEvent.
 * The page loads only on first inflation, so a reused view keeps the page it already has.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.OrderDetailEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * 物流信息：打开订单详情的 OrderDetailEvent 里那个订单的快递跟踪页面
 */
public class LogisticsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.activity_logistics_info, null);
            // Read as a sticky event, so the event must be posted before this fragment is created;
            // if none was posted, event is null and reading mOrder throws.
            OrderDetailEvent event = EventBus.getDefault().getStickyEvent(OrderDetailEvent.class);
            WebView webView = (WebView) mView.findViewById(R.id.wv_logistics);
            // With a WebViewClient set, links are loaded inside this WebView instead of being
            // handed to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(LzfqApi.getInstance(getBaseActivity()).getLogisticsUrl(SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN),
                    SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID) + "", String.valueOf(System.currentTimeMillis()),
                    event.mOrder.getId() + ""));
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.logistics));
    }
}
