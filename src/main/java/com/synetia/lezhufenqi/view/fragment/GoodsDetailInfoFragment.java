/*
 * Shows a goods detail web page: onCreate reads typeId and colorId from the fragment arguments,
 * onCreateView inflates the layout once into the inherited mView, and onViewCreated loads into the
 * WebView the URL that LzfqApi builds from those two ids and the current time.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.view.base.BaseFragment;

public class GoodsDetailInfoFragment extends BaseFragment {
    private WebView mWebView;

    private long typeId;
    private long colorId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments Bundle must be set before creation, as getArguments() is used directly; a
        // missing key reads as 0.
        typeId = bundle.getLong("typeId");
        colorId = bundle.getLong("colorId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only while mView is null lets a recreated view reuse the same tree and
        // WebView.
        if(mView == null) {
            mView = inflater.inflate(R.layout.fragment_goodsdetail_info, null);
            mWebView = (WebView) mView.findViewById(R.id.wv_goods_detail);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The URL is rebuilt with a fresh millisecond timestamp each time the view is created.
        mWebView.loadUrl(LzfqApi.getInstance(getBaseActivity()).getGoodsDetailUrl(typeId, colorId, String.valueOf(System.currentTimeMillis())));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
