/*
 * Ends the region picker: it lists the districts of the city whose code arrives in the sticky
 * RegionEvent and, when one is tapped, returns the chosen name and codes to the host activity and
 * closes. The "city" argument holds the province and city names already joined, and the district
 * name is appended to it. The result bundle carries "region", "area" and "city", which the city
 * screen reads in its onActivityResult.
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
import com.synetia.lezhufenqi.view.adapter.SelectProvinceAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 选择区域
 */
public class SelectDistrictFragment extends BaseFragment implements SelectProvinceAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private SelectProvinceAdapter mSelectProvinceAdapter;
    private ArrayList<SelectLoacationBean.LocationData.Region> mRegion;
    private String mRegionName;
    private String mCity;
    /**
     * City code from the sticky event; it is used to query districts and is returned under "city".
     */
    private int mCode;
    /**
     * Must stay equal to the city screen's constant, because that screen accepts only this result
     * code.
     */
    private static final int  RESULT_OK=1 ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mCity = arguments.getString("city");
        RegionEvent stickyEvent = EventBus.getDefault().getStickyEvent(RegionEvent.class);
        // Reading in onCreate picks up the code the city screen posted just before opening this
        // one.
        mCode = stickyEvent.code;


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
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.select_region));
        // Errors are ignored, which leaves the list empty.
        LzfqApi.getInstance(getBaseActivity()).getRegionInfo(String.valueOf(System.currentTimeMillis()), mCode, SelectLoacationBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new Response.Listener<SelectLoacationBean>() {
            @Override
            public void onResponse(SelectLoacationBean response) {
                if (response.getCode() == 0) {
                    mRegion = response.getData().getRegion();
                    // The adapter is created once and reattached, and the click listener is set on
                    // each successful response.
                    if (mSelectProvinceAdapter == null) {
                        mSelectProvinceAdapter = new SelectProvinceAdapter(getBaseActivity(), mRegion);

                    }
                    mRecyclerView.setAdapter(mSelectProvinceAdapter);
                    mSelectProvinceAdapter.setOnItemClickListener(SelectDistrictFragment.this);


                }
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    //    实现接口中的抽象方法
    @Override
    public void onItemClick(int code, String district) {
        // E.g. "GuangdongShenzhen" plus "Nanshan" gives "GuangdongShenzhenNanshan", returned under
        // "region".
        mRegionName = mCity + district;
        /**将地区名，地区ID回调出去*/
        int area = code;

        //setResult回调两个数据，一个是intent传值，一个是resultCode  结果码
        Intent intent = new Intent();
       Bundle bundle = new Bundle();
        bundle.putString("region",mRegionName);
        // The tapped district's code goes under "area" and this screen's city code under "city".
        bundle.putInt("area",area);
        bundle.putInt("city",mCode);
        intent.putExtras(bundle);
        // The result is set on the host activity before the back press so the city screen receives
        // it.
        getBaseActivity().setResult(RESULT_OK, intent);
        /**点击返回值以后直接回退*/
        getBaseActivity().onBackPressed();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
