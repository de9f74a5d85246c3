/*
 * First step of a two-step region picker. It shows the caller's current city from the arguments
 * and lists the provinces fetched from the server. Tapping the current-city row returns that city
 * unchanged with result code LOCATION. Tapping a province posts a sticky RegionEvent with its code
 * and opens CitySelectFragment for a result; when that returns result code 1 with a city and code,
 * this fragment passes them on as its own result and closes.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.Event.RegionEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SelectLoacationBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.adapter.SelectProvinceAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProvinceSelectFragment extends BaseFragment implements View.OnClickListener, SelectProvinceAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private ArrayList<SelectLoacationBean.LocationData.Region> mRegion;
    private SelectProvinceAdapter mSelectProvinceAdapter;
    private String mCity;
    private int mCityCode;

    /**
     * Local constants: RESULT_OK here is 1, not Activity.RESULT_OK, so only result code 1 from the
     * city step is passed on; LOCATION (2) marks that the current city was kept; GETRESULT is the
     * request code for the city step.
     */
    private final static int RESULT_OK = 1;
    private final static int LOCATION = 2;
    private final static int GETRESULT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be present; a missing "cityCode" makes getInt return 0.
        mCity = bundle.getString("city");
        mCityCode = bundle.getInt("cityCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_province_select, null);
            initView();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both run on every view creation, so each time the view is created the province list is
        // requested again.
        initListener();
        getRegionInfo();
    }

    private void initView() {
        TextView tvCity = (TextView) mView.findViewById(R.id.tv_city_name);
        tvCity.setText(mCity);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_province_name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initListener() {
        mView.findViewById(R.id.rl_chose_city).setOnClickListener(this);
    }

    @Override
    public void onItemClick(int code, String province) {
        Bundle bundle = new Bundle();
        bundle.putString("province", province);
        EventBus.getDefault().postSticky(new RegionEvent(code));
        ActivityUtils.startFragmentForResult(this, CitySelectFragment.class.getName(), bundle, GETRESULT);
    }

    private void getRegionInfo() {
        // Sends the current time and 0 as the region argument; the returned region list is what
        // this screen shows as provinces.
        LzfqApi.getInstance(getBaseActivity()).getRegionInfo(String.valueOf(System.currentTimeMillis()), 0, SelectLoacationBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, new Response.Listener<SelectLoacationBean>() {
            @Override
            public void onResponse(SelectLoacationBean selectLoacationBean) {
                if (selectLoacationBean.getCode() == 0) {
                    mRegion = selectLoacationBean.getData().getRegion();
                    // The adapter is built from the first successful list and reattached on later
                    // replies; the click listener is set each time.
                    if (mSelectProvinceAdapter == null) {
                        mSelectProvinceAdapter = new SelectProvinceAdapter(getBaseActivity(), mRegion);
                    }
                    mRecyclerView.setAdapter(mSelectProvinceAdapter);
                    mSelectProvinceAdapter.setOnItemClickListener(ProvinceSelectFragment.this);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_chose_city:
                // The caller gets back the city and code it passed in, marked with LOCATION, and
                // onBackPressed closes this screen so the result is delivered.
                Intent resultIntent = new Intent();
                Bundle resultBundle = new Bundle();
                resultBundle.putString("city", mCity);
                resultBundle.putInt("cityCode", mCityCode);
                resultIntent.putExtras(resultBundle);
                getBaseActivity().setResult(LOCATION, resultIntent);
                getBaseActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city-step request is handled, and data is read without a null check once the
        // result code is 1.
        switch (requestCode) {
            case GETRESULT:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String city = bundle.getString("city");
                    int cityCode = bundle.getInt("cityCode");
                    Intent resultIntent = new Intent();
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("city", city);
                    resultBundle.putInt("cityCode", cityCode);
                    resultIntent.putExtras(resultBundle);
                    // Same keys as the current-city path, so the caller reads both the same way
                    // and tells them apart by result code 1 or 2.
                    getBaseActivity().setResult(RESULT_OK, resultIntent);
                    getBaseActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
