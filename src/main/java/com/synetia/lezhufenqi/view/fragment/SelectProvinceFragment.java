/*
 * Starts a cascading region pick at the province level and relays the final choice. onViewCreated
 * loads regions for parent code 0 from getRegionInfo into a SelectProvinceAdapter. Tapping a
 * province does two things: it posts a sticky RegionEvent with that code, and it opens
 * SelectCityFragment for result with the province name in the arguments. When the deeper screens
 * answer with result code 1, onActivityResult repacks "region", "area", "city" and "province" into
 * a new intent, sets it on the host activity and backs out.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.adapter.SelectProvinceAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectProvinceFragment extends BaseFragment implements SelectProvinceAdapter.OnItemClickListener,View.OnClickListener{
    private RecyclerView mRecyclerView;
    private SelectProvinceAdapter mSelectProvinceAdapter;
    private ArrayList<SelectLoacationBean.LocationData.Region> mRegion;
    /**
     * Result code accepted from SelectCityFragment's chain.
     */
    private static final int RESULT_OK = 1;
    /**
     * Request code for the SelectCityFragment launch. It has the same value as RESULT_OK but is
     * compared against requestCode.
     */
    private static final int GETRESULT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_select_province, null);
        }
        // Unlike the institute screens, these lookups run on every onCreateView, even when mView
        // is reused, so each call gives the RecyclerView a new LinearLayoutManager.
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_province_name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.select_region));
        LzfqApi.getInstance(getBaseActivity())
                .getRegionInfo(String.valueOf(System.currentTimeMillis()),0,SelectLoacationBean.class,new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, new Response.Listener<SelectLoacationBean>() {
                    @Override
                    public void onResponse(SelectLoacationBean response) {
                        // Only code 0 binds the list. Errors hit an empty listener, and the list
                        // stays blank.
                        if (response.getCode() == 0){
                            mRegion = response.getData().getRegion();
                            // The adapter is built once, around the first list, and then rebound
                            // on later successes.
                            if (mSelectProvinceAdapter == null){
                                mSelectProvinceAdapter = new SelectProvinceAdapter(getBaseActivity(),mRegion);
                            }
                            mRecyclerView.setAdapter(mSelectProvinceAdapter);
                            mSelectProvinceAdapter.setOnItemClickListener(SelectProvinceFragment.this);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int code, String province) {
        // The bundle carries only the province name, under "province". The numeric code travels
        // separately through the event below.
        Bundle bundle = new Bundle();
        bundle.putString("province", province);
        // Posting sticky keeps the latest RegionEvent available to a subscriber that registers
        // after this call, such as one in the screen opened on the next line.
        EventBus.getDefault().postSticky(new RegionEvent(code));
        ActivityUtils.startFragmentForResult(this, SelectCityFragment.class.getName(), bundle, GETRESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case GETRESULT:{
                if (resultCode == RESULT_OK){
                    Bundle bundle = data.getExtras();
                    // Missing keys read back as null for region and as 0 for the int values.
                    // "province" comes back as an int here, while onItemClick sent a String under
                    // that same key.
                    String region = bundle.getString("region");
                    int area = bundle.getInt("area");
                    int city = bundle.getInt("city");
                    int province = bundle.getInt("province");
                    // The four values go into a fresh intent under their original keys, so this
                    // screen's caller sees the same result shape as the deepest screen produced.
                    Intent resultIntent = new Intent();
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("region", region);
                    resultBundle.putInt("area", area);
                    resultBundle.putInt("city", city);
                    resultBundle.putInt("province", province);
                    resultIntent.putExtras(resultBundle);
                    // 设置返回码和返回信息
                    getBaseActivity().setResult(RESULT_OK, resultIntent);
                    // Closes this screen once the result is set, which unwinds the cascade one
                    // more level.
                    getBaseActivity().onBackPressed();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
