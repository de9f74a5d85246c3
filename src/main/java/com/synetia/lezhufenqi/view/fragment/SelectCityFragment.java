/*
 * Forms the middle step of a region picker: it lists the cities of a province and, once a city is
 * picked, opens the district step and passes its answer back up. The province code to query
 * arrives as a sticky RegionEvent read in onCreate, and the province name arrives as the
 * "province" argument. Picking a city posts a new sticky RegionEvent with that city's code before
 * opening the district screen, which reads the code in its own onCreate. When the district screen
 * returns, the region name, district code and city code go to the host activity with this screen's
 * province code added, and this screen closes.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.RegionEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SelectLoacationBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.SelectProvinceAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 选择地址
 */
public class SelectCityFragment extends BaseFragment implements SelectProvinceAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private SelectProvinceAdapter mSelectProvinceAdapter;
    private ArrayList<SelectLoacationBean.LocationData.Region> mRegion;
    private String mProvince;
    /**
     * Code taken from the sticky event; it is used to query the listed regions and is returned
     * under "province".
     */
    private int mCode;
    /**
     * Request code of the district screen opened in onItemClick, matched in onActivityResult.
     */
    private static final int  GETRESULT =1 ;
    /**
     * The district screen reports success with its own constant of the same value 1, so the two
     * must stay equal.
     */
    private static final int  RESULT_OK=1 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        mProvince = arguments.getString("province");
        //接收上一级发来的地区编码
        RegionEvent stickyEvent = EventBus.getDefault().getStickyEvent(RegionEvent.class);
        // Read here rather than later because onItemClick replaces the sticky event with the code
        // of the tapped city.
        mCode = stickyEvent.code;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // Only the layout is cached; the RecyclerView lookup and a new layout manager are set
            // up on every call.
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
        // Sends the current time in milliseconds and the region code; network errors other than a
        // parse error show a toast.
        LzfqApi.getInstance(getBaseActivity()).getRegionInfo(String.valueOf(System.currentTimeMillis()), mCode, SelectLoacationBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A refusal comes as ParseError after its msg has been toasted.
                if (!(error instanceof ParseError)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                }
            }
        }, new Response.Listener<SelectLoacationBean>() {
            @Override
            public void onResponse(SelectLoacationBean response) {
                if (response.getCode() == 0) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "获取省份地址成功");
                    mRegion = response.getData().getRegion();
                    // The first region's name is toasted only when the list is non-empty.
                    if (mRegion.size() > 0) {
                        String name = response.getData().getRegion().get(0).getName();
                        ToastUtils.openToast(BaseApplication.getApplication(), name+"name");
                    }

                    // The adapter is made once and reattached, and the click listener is set on
                    // every successful response.
                    if (mSelectProvinceAdapter == null) {
                        mSelectProvinceAdapter = new SelectProvinceAdapter(getBaseActivity(), mRegion);
                    }
                    mRecyclerView.setAdapter(mSelectProvinceAdapter);
                    mSelectProvinceAdapter.setOnItemClickListener(SelectCityFragment.this);

                }
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    //回调监听实现点击事件，
    //实现接口中的抽象方法
    @Override
    public void onItemClick(int code, String city) {
        /**点击市以后，跳转到选择区域的界面*/
        Bundle bundle = new Bundle();
        // Province and city names are joined with no separator, e.g. "Guangdong" and "Shenzhen"
        // give "GuangdongShenzhen"; the district screen appends its own name the same way.
        bundle.putString("city", mProvince + city);
        // This post must come before the start call so the district screen finds this code when it
        // reads the sticky event.
        EventBus.getDefault().postSticky(new RegionEvent(code));
        ActivityUtils.startFragmentForResult(this, SelectDistrictFragment.class.getName(), bundle,GETRESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GETRESULT:
                // Any other result code leaves this screen open and forwards nothing.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String region = bundle.getString("region");
                    int area = bundle.getInt("area");
                    int city = bundle.getInt("city");
                    Intent intent = new Intent();
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("region",region);
                    resultBundle.putInt("area",area);
                    resultBundle.putInt("city",city);
                    // Adds the province code this screen queried with, so the caller receives the
                    // whole path: province, city and district.
                    resultBundle.putInt("province",mCode);
                    intent.putExtras(resultBundle);
                    // The result is set before the back press so it reaches the screen that opened
                    // the picker.
                    getBaseActivity().setResult(RESULT_OK,intent);
                    getBaseActivity().onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
