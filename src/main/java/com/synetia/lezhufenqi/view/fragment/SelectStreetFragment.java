/*
 * Lists the streets under one area and returns the pick to the host activity. onCreate reads the
 * area code from the "area" argument. onViewCreated fetches that area's children from
 * getRegionInfo and puts a code-0 "暂不选择" row in front of them before binding a
 * SelectProvinceAdapter. A tap sets result code 2 with "streetName" and "street", then backs out.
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
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SelectLoacationBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.view.adapter.SelectProvinceAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import java.util.ArrayList;

public class SelectStreetFragment extends BaseFragment implements SelectProvinceAdapter.OnItemClickListener,View.OnClickListener{
    private RecyclerView mRecyclerView;
    private SelectProvinceAdapter mSelectProvinceAdapter;
    private ArrayList<SelectLoacationBean.LocationData.Region> mRegion;
    /**
     * Area code whose children are listed. It comes from the "area" argument.
     */
    private int mCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null. A Bundle without "area" gives 0, which is the code the
        // province screen uses to request top-level regions.
        mCode = getArguments().getInt("area");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Here the title is set and the request sent before the base class's onViewCreated, which
        // runs at the end of this method.
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.select_street));
        LzfqApi.getInstance(getBaseActivity())
                .getRegionInfo(String.valueOf(System.currentTimeMillis()),mCode,SelectLoacationBean.class,new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, new Response.Listener<SelectLoacationBean>() {
                    @Override
                    public void onResponse(SelectLoacationBean response) {
                        // Only code 0 builds the list. The empty error listener leaves the screen
                        // blank on failure.
                        if (response.getCode() == 0){
                            mRegion = response.getData().getRegion();
                            // 在列表首位加入"暂不选择"选项
                            SelectLoacationBean.LocationData.Region region = new SelectLoacationBean.LocationData.Region();
                            // Choosing this row returns street 0 together with its label as
                            // streetName.
                            region.setCode(0);
                            region.setName("暂不选择");
                            // Inserting at index 0 shifts every server entry down by one. For
                            // example, the server's first street is shown in row 1. The list
                            // object from the response is changed in place.
                            mRegion.add(0,region);
                            // The adapter is created on the first success only, so it stays tied
                            // to that first list.
                            if (mSelectProvinceAdapter == null){
                                mSelectProvinceAdapter = new SelectProvinceAdapter(getBaseActivity(),mRegion);
                            }
                            mRecyclerView.setAdapter(mSelectProvinceAdapter);
                            mSelectProvinceAdapter.setOnItemClickListener(SelectStreetFragment.this);
                        }
                    }
                });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int street, String streetName) {

        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("streetName",streetName);
        bundle.putInt("street",street);
        resultIntent.putExtras(bundle);
        // Result code 2 is a literal. It differs from the 1 that the other selection screens here
        // pass to setResult.
        getBaseActivity().setResult(2,resultIntent);
        getBaseActivity().onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
