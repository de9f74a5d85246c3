/*
 * Product specification page: fetches the goods detail for the typeId and colorId arguments and
 * prints each standard as a "name：value" line. The request is sent only on first inflation, and
 * the text view is filled when the response arrives.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.GoodsDetailBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 商品详情的"产品参数"页：参数 typeId、colorId 的商品的规格参数，每行"名称：值"
 */
public class SpecificationFragment extends BaseFragment {
    private static final String TAG = "SpecificationFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_specification, null);
            // With no arguments an empty bundle is used, so both ids read as 0.
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            // colorId is passed before typeId, in the order this API method takes them.
            LzfqApi.getInstance(getBaseActivity()).getGooodsDetail(args.getLong("colorId"), args.getLong("typeId"),
                    String.valueOf(System.currentTimeMillis()), GoodsDetailBean.class, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failure is only logged, and the text view keeps its layout text.
                            LoggUtils.e(TAG, error);
                        }
                    }, new Response.Listener<GoodsDetailBean>() {
                        @Override
                        public void onResponse(GoodsDetailBean response) {
                            StringBuilder text = new StringBuilder();
                            // For two entries named A and B with values x and y, the builder holds
                            // "A：x\nB：y\n", and trim drops the final newline.
                            for (GoodsDetailBean.GoodsData.Standard standard : response.getData().getStandart()) {
                                text.append(standard.getName()).append("：").append(standard.getValue()).append('\n');
                            }
                            ((TextView) mView.findViewById(R.id.tv_specification)).setText(text.toString().trim());
                        }
                    });
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }
}
