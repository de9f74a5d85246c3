/*
 * Lists the user's paid records in a vertical RecyclerView. onViewCreated calls getPaymentList,
 * which reads the token and uid from shared preferences and asks LzfqApi for page mIndex of 10
 * rows. A response with code 0 replaces the contents of mRefunds and attaches the adapter that is
 * bound to that list. Because the fetch runs from onViewCreated, it repeats each time the view is
 * recreated.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PaymentBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.view.adapter.HavePaidOffAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HavePaidFragment extends BaseFragment{

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private HavePaidOffAdapter mHavePaidOffAdapter;
    private ArrayList<String> mHavePaid;
    private ArrayList<String> mPaidOff;
    /**
     * This is the one list the adapter holds, so it is refilled in place rather than reassigned.
     */
    private List<PaymentBean.PaymentData.Refund> mRefunds = new ArrayList<>();

    /**
     * This page number starts at 1 and is sent with each request, so each call asks for the first
     * 10 records.
     */
    private int mIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_payment, null);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_payment);
            // The default LinearLayoutManager orientation is vertical, giving one record per row.
            mLinearLayoutManager = new LinearLayoutManager(getBaseActivity());
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPaymentList();
    }

    private void getPaymentList(){
        String token = SharePreferencesHelper.read(getBaseActivity(),AppContants.TOKEN);
        // The stored uid is a long, and concatenating it with "" gives its decimal form, for
        // example 42 becomes "42".
        String uid = ""+SharePreferencesHelper.readLong(getBaseActivity(),AppContants.UID);
        LzfqApi.getInstance(getBaseActivity()).getPaymentList(token, uid, String.valueOf(System.currentTimeMillis()), 1, mIndex, 10, PaymentBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }
                , new Response.Listener<PaymentBean>() {
                    @Override
                    public void onResponse(PaymentBean paymentBean) {
                        // Only code 0 counts as success; any other code leaves the list and
                        // adapter as they were.
                        if (paymentBean.getCode() == 0){
                            // Clearing before addAll makes a repeated response replace the rows
                            // instead of appending to them, so 10 rows followed by 8 rows leaves
                            // 8.
                            mRefunds.clear();
                            mRefunds.addAll(paymentBean.getData().getRefund());
                            // The adapter is built once, on mRefunds. Later responses refill that
                            // list and reattach the same adapter, which shows the new rows.
                            if (mHavePaidOffAdapter == null){
                                mHavePaidOffAdapter = new HavePaidOffAdapter(getBaseActivity(), mRefunds);
                            }
                            mRecyclerView.setAdapter(mHavePaidOffAdapter);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
