/*
 * Loads the user's repayment records and shows them in a RecyclerView with a vertical linear
 * layout. The request goes out when the view is created and again on every resume, always for page
 * mIndex with 10 items. A code-0 response clears and refills three category lists that the adapter
 * holds by reference. The adapter is built once and later gets each new refund list through
 * changeData. Tapping a record posts a sticky detail event and opens PaymentDetailFragment.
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
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.PaymentDetailEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.PaymentBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.WaitPaymentAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WaitPaymentFragment extends BaseFragment implements WaitPaymentAdapter.OnItemClickListener {

    /**
     * The page index sent with each request; nothing in this class changes it from 1.
     */
    private int mIndex = 1;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private WaitPaymentAdapter mWaitPaymentAdapter;

    private ArrayList<String> mCurrent;
    private ArrayList<String> mPaying;

    /**
     * Holds the refund list from the latest response, which is also the list the adapter was
     * given.
     */
    private List<PaymentBean.PaymentData.Refund> mRefunds;

    private List<PaymentBean.PaymentData.Refund> mCurrentPeriod = new ArrayList<>();//当前期
    private List<PaymentBean.PaymentData.Refund> mIsPaying = new ArrayList<>();//还款中
    private List<PaymentBean.PaymentData.Refund> mOverDue = new ArrayList<>();//已逾期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_payment, null);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_payment);
            mLinearLayoutManager = new LinearLayoutManager(getBaseActivity());
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Together with onResume, this means the first display sends two requests, and each
        // response rebuilds the lists.
        getPaymentList();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPaymentList();
    }

    @Override
    public void onItemClick(PaymentBean.PaymentData.Refund refund) {
        ToastUtils.openToast(BaseApplication.getApplication(), "到还款详情");
        EventBus.getDefault().postSticky(new PaymentDetailEvent(refund));
        ActivityUtils.startFragment(getBaseActivity(), PaymentDetailFragment.class.getName(), null);
    }

    private void getPaymentList() {
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
        LzfqApi.getInstance(getBaseActivity()).getPaymentList(token, uid, String.valueOf(System.currentTimeMillis()), 0, mIndex, 10, PaymentBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, new Response.Listener<PaymentBean>() {
            @Override
            public void onResponse(PaymentBean response) {
                // Responses with any other code leave the lists and adapter untouched.
                if (response.getCode() == 0) {
                    // The previous response's lists are emptied before the new one takes its place.
                    if (mRefunds != null) {
                        mRefunds.clear();
                    }
                    mOverDue.clear();
                    mCurrentPeriod.clear();
                    mIsPaying.clear();
                    // A code-0 response is expected to carry data with a refund list; the loop
                    // below reads its size directly.
                    mRefunds = response.getData().getRefund();
                    for (int i = 0; i < mRefunds.size(); i++) {
                        if(mRefunds.get(i).getLate_day()>0){//有逾期
                            mOverDue.add(mRefunds.get(i));
                        }
                        // A record enters current or paying only when its late days are 0, so each
                        // record lands in at most one category. For example, a status-0 record
                        // with 2 late days is listed only as overdue.
                        switch (mRefunds.get(i).getPeriod_status()) {
                            case 0://当前期
                                if (mRefunds.get(i).getLate_day() == 0) {
                                    mCurrentPeriod.add(mRefunds.get(i));
                                }
                                break;
                            case 1://还款中
                                if (mRefunds.get(i).getLate_day() == 0) {
                                    mIsPaying.add(mRefunds.get(i));
                                }
                                break;
                        }
                    }

                    // The category lists are the same objects on every response, cleared and
                    // refilled in place. Only the refund list is a new object, so it is passed to
                    // the existing adapter through changeData.
                    if (mWaitPaymentAdapter == null) {
                        mWaitPaymentAdapter = new WaitPaymentAdapter(getBaseActivity(), mRefunds, mCurrentPeriod, mIsPaying, mOverDue);
                    }else{
                        mWaitPaymentAdapter.changeData(mRefunds);
                    }
                    mWaitPaymentAdapter.setOnItemClickListener(WaitPaymentFragment.this);
                    // The click listener and the adapter are set again after every response,
                    // including when the adapter already exists.
                    mRecyclerView.setAdapter(mWaitPaymentAdapter);


                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
