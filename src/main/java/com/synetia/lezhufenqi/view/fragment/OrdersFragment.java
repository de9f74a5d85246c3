/*
 * Loads one page of orders for the status in the "status" argument and shows them in a
 * RecyclerView. After the view is created, an AsyncTask makes the blocking LzfqApi.getOrders call
 * on a worker thread, then parses the JSON reply in onPostExecute on the main thread. A code of 0
 * turns data.order into the Order list given to OrderListAdapter, while any other code or a null
 * reply is reported by a toast.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.Order;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.JsonTools;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.JsonUtil;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.OrderListAdapter;
import com.synetia.lezhufenqi.view.adapter.OrdersAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdersFragment extends BaseFragment {

    private static final String TAG = "OrdersFragment";

    private RecyclerView mRecyclerView;
    private List<Order> mOrders = new ArrayList<>();
    private OrderListAdapter mOrderListAdapter;
    /**
     * Page number sent with the request; nothing in this class changes it from 1.
     */
    private int mCurrentIndex = 1;

    private OrdersAdapter mOrdersAdapter;
    private LinearLayoutManager mLinearLayoutManager;


    /**
     * Order status filter from the fragment arguments, sent with each request.
     */
    private int mStatus;


    private ArrayList<String> mPaidOff;
    private ArrayList<String> mReceived;
    private ArrayList<String> mConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // The arguments bundle must be supplied, since getInt is called on it directly.
        mStatus = arguments.getInt("status");
        System.out.println("status" + mStatus);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and layout manager are made once and kept in mView, while a new fetch starts on
        // every onViewCreated.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_orders, null);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_orders);
            mLinearLayoutManager = new LinearLayoutManager(getBaseActivity());
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each call starts a fresh task, since an AsyncTask instance can run only once.
        new getOrders().execute();
    }

    /**
     * 获取订单列表Task
     */
    public class getOrders extends AsyncTask<String, Void, String> {
        /**
         * These initialisers run when the task is constructed, so token and uid are read on the
         * calling thread, not in doInBackground.
         */
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID) + "";
        int size = 10;

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread; onPostExecute treats a null result as a failed network
            // request.
            return LzfqApi.getInstance(getBaseActivity()).getOrders(String.valueOf(System.currentTimeMillis()), uid, token, mCurrentIndex, size, mStatus);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                JSONObject jsonObj = JsonTools.parseJson(s);
                // optInt returns 0 when code is missing, so such a reply takes the success path.
                int code = jsonObj.optInt("code");
                if (code == 0) {
                    try {
                        JSONObject data = jsonObj.getJSONObject("data");
                        String orderStr = data.getString("order");
                        // A new list replaces mOrders on each success, so an existing adapter is
                        // given it through changeData.
                        mOrders = JsonUtil.getEntityList(orderStr, Order.class);
                        if(mOrderListAdapter == null) {
                            mOrderListAdapter = new OrderListAdapter(getBaseActivity(), mOrders);
                        }else {
                            mOrderListAdapter.changeData(mOrders);
                        }
                        // Setting the adapter on every success binds the view to the current list,
                        // including on the first load.
                        mRecyclerView.setAdapter(mOrderListAdapter);
                    } catch (JSONException e) {
                        // Thrown when data or data.order is missing or of the wrong type.
                        ToastUtils.openToast(BaseApplication.getApplication(), "服务器数据异常");
                        e.printStackTrace();
                    }

                } else
                    ToastUtils.showResult(BaseApplication.getApplication(), code);
            } else
                ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
