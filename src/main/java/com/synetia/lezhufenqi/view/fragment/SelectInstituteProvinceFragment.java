/*
 * Shows the top-level institute list and relays the school chosen one level down. onViewCreated
 * asks getInstituteInfo for parent id 0 and binds the reply to a SelectSchoolAdapter. Tapping a
 * row opens SelectInstituteFragment for result, passing the row's id as "id". When that screen
 * answers with result code 1, onActivityResult copies "schoolName" and "id" into a new intent,
 * sets it as the host activity's result and backs out. The user therefore picks two levels, and
 * the caller of this screen receives only the final school.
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
import com.synetia.lezhufenqi.bean.InstituteBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.SelectSchoolAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import java.util.ArrayList;

public class SelectInstituteProvinceFragment extends BaseFragment implements SelectSchoolAdapter.OnItemClickListener, View.OnClickListener{
    private RecyclerView mRecyclerView;
    private SelectSchoolAdapter mSelectSchoolAdapter;
    private ArrayList<InstituteBean.InstituteData.School> mSchools;
    /**
     * Result code expected from SelectInstituteFragment. It equals the 1 that screen passes to
     * setResult.
     */
    private static final int RESULT_OK = 1;
    /**
     * Request code for the SelectInstituteFragment launch, checked in onActivityResult. It happens
     * to share the value 1 with RESULT_OK, but the two are compared against different parameters.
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
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_province_name);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);

        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.select_institute));
        String stamp = String.valueOf(System.currentTimeMillis());
        ToastUtils.openToast(BaseApplication.getApplication(),"stamp"+stamp);
        LzfqApi.getInstance(getBaseActivity())
                .getInstituteInfo(String.valueOf(System.currentTimeMillis()),0,InstituteBean.class,new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, new Response.Listener<InstituteBean>() {
                    @Override
                    public void onResponse(InstituteBean response) {
                        // Only code 0 fills the list. Other codes, and errors (the error listener
                        // is empty), leave it blank.
                        if (response.getCode() == 0){
                            ToastUtils.openToast(BaseApplication.getApplication(),"获取成功");
                            mSchools = response.getData().getSchools();
                            // The adapter is created only on the first successful reply and then
                            // rebound on later ones.
                            if (mSelectSchoolAdapter == null){
                                mSelectSchoolAdapter = new SelectSchoolAdapter(getBaseActivity(),mSchools);
                            }
                            mRecyclerView.setAdapter(mSelectSchoolAdapter);
                            mSelectSchoolAdapter.setOnItemClickListener(SelectInstituteProvinceFragment.this);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int id, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        // The tapped row's id becomes the child screen's "id" argument, which it reads in
        // onCreate.
        ActivityUtils.startFragmentForResult(this, SelectInstituteFragment.class.getName(), bundle, GETRESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the GETRESULT request is handled. Other request codes fall through after the super
        // call.
        switch (requestCode){
            case GETRESULT:{
                // Any result code other than 1, such as the user leaving the child screen without
                // a pick, ends here without closing this screen.
                if (resultCode == RESULT_OK){
                    // When the code is 1, data and its extras are assumed present.
                    // SelectInstituteFragment always sets both before backing out.
                    Bundle bundle = data.getExtras();
                    String schoolName = bundle.getString("schoolName");
                    int id = bundle.getInt("id");
                   // A fresh intent carries exactly the two keys onward, "schoolName" and "id",
                   // under the same names the child used.
                   Intent resultIntent = new Intent();
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("schoolName", schoolName);
                    resultBundle.putInt("id", id);
                    resultIntent.putExtras(resultBundle);
                    // 设置返回码和返回信息
                    getBaseActivity().setResult(RESULT_OK, resultIntent);
                    // Closes this screen after the result is set, so the pick flows back past both
                    // selection levels.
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
