/*
 * Lists regions fetched from the server for a code taken from a sticky RegionEvent, and returns
 * the tapped region to the hosting activity. onCreate reads the "province" argument and the event
 * code, and onCreateView sets up a vertical list. onViewCreated then sends the request, whose
 * success callback builds the adapter and registers this fragment as its item listener.
 * onItemClick puts the chosen name and code in the result and closes the screen.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.RegionEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SelectLoacationBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.view.adapter.SelectProvinceAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CitySelectFragment extends BaseFragment implements SelectProvinceAdapter.OnItemClickListener, View.OnClickListener {
    private static final int GETRESULT = 1;
    /**
     * The result code passed to setResult when a region is picked; a caller checking the result
     * must compare against 1.
     */
    private static final int RESULT_OK = 1;
    private RecyclerView mRecyclerView;
    private SelectProvinceAdapter mSelectProvinceAdapter;
    /**
     * Region code sent with getRegionInfo; it decides which regions the list shows.
     */
    private int mCode;
    /**
     * Holds the latest region list from a successful response; the adapter is only ever built from
     * the first one.
     */
    private ArrayList<SelectLoacationBean.LocationData.Region> mRegion;
    private String mProvince;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProvince = getArguments().getString("province");
        // A sticky RegionEvent must already be posted before this fragment is created, because its
        // code is read here with no fallback.
        RegionEvent event = EventBus.getDefault().getStickyEvent(RegionEvent.class);
        mCode = event.code;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflation is cached; the lookup and a new LinearLayoutManager run on every
        // onCreateView call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_select_province, null);
        }

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_province_name);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.select_region));
        // The current time in milliseconds, as a string, goes first in the call; the request is
        // asynchronous, so the list stays empty until onResponse runs.
        LzfqApi.getInstance(getBaseActivity()).getRegionInfo(String.valueOf(System.currentTimeMillis()), mCode,
                SelectLoacationBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, new Response.Listener<SelectLoacationBean>() {
                    @Override
                    public void onResponse(SelectLoacationBean response) {
                        // Only code 0 fills the list; any other code leaves it unchanged.
                        if (response.getCode() == 0) {
                            mRegion = response.getData().getRegion();
                            // The adapter is created once; later successful responses reattach it,
                            // and the newer mRegion is not passed to it.
                            if (mSelectProvinceAdapter == null) {
                                mSelectProvinceAdapter = new SelectProvinceAdapter(getBaseActivity(), mRegion);
                            }
                            mRecyclerView.setAdapter(mSelectProvinceAdapter);
                            // Registering this fragment routes item taps to onItemClick.
                            mSelectProvinceAdapter.setOnItemClickListener(CitySelectFragment.this);
                        }
                    }
                });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 选择区域的点击事件
     */
    @Override
    public void onItemClick(int code, String city) {
        // Packs the tapped region as "city" and its code as "cityCode", sets the result with code
        // 1, then calls onBackPressed. The result must be set before leaving.
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        bundle.putInt("cityCode", code);
        resultIntent.putExtras(bundle);
        getBaseActivity().setResult(RESULT_OK, resultIntent);
        getBaseActivity().onBackPressed();
    }
}
