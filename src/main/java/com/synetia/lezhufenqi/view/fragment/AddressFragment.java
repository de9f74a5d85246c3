/*
 * Shows the user's addresses in a RecyclerView, and picking one hands it back to the calling
 * screen. UserAddresstask loads the list from the server on view creation and on every resume. It
 * fills a shared mAddress list that the AddressAdapter, the item-click handler and the
 * default-address event handler all index by position. The fragment stays registered with EventBus
 * from onCreate to onDestroy, so it receives SetDefaultAddressSuccessEvent while it exists. Adding
 * an address posts a sticky AddressEvent carrying null and opens EditAddressFragment for a result.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.AddressEvent;
import com.synetia.lezhufenqi.Event.SetDefaultAddressSuccessEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.AddressBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.JsonTools;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.JsonUtil;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.AddressAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理
 */
public class AddressFragment extends BaseFragment implements View.OnClickListener, AddressAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private List<AddressBean.AddressData.Address> mAddress;
    private AddressAdapter mAddressAdapter;
    private TextView mTvDesc;
    /**
     * Used both as the request code when opening EditAddressFragment and as the result code set on
     * the activity when an address is picked.
     */
    private static final int GETRESULT = 1;

    private boolean hasAddress = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is undone only in onDestroy, so events keep arriving while the view is
        // detached but the fragment still exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_address, null);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_address);
            mTvDesc = (TextView) mView.findViewById(R.id.tv_address_des);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mView.findViewById(R.id.btn_add_address).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMiddleTitle(BaseApplication.getApplication().getResources().getString(R.string.address_manager));
        // onResume also starts a load, so the first display issues two requests and whichever
        // finishes last decides what is shown.
        new UserAddresstask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        new UserAddresstask().execute();
    }

    public class UserAddresstask extends AsyncTask<String, Void, String> {
        /**
         * Both values are read when the task is constructed on the main thread, not inside
         * doInBackground. The uid long is turned into a string by concatenation, for example 42
         * becomes "42".
         */
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);

        @Override
        protected String doInBackground(String... params) {
            // The current time in milliseconds is passed as the request's timestamp argument.
            return LzfqApi.getInstance(getBaseActivity()).getUserAddress(token, uid, String.valueOf(System.currentTimeMillis()));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result shows the network toast. A non-zero code goes to
            // ToastUtils.showResult. Only code 0 reaches the parsing path.
            if (result != null) {
                JSONObject jsonObj = JsonTools.parseJson(result);
                int code = jsonObj.optInt("code");
                if (code == 0) {
                    try {
                        JSONObject data = jsonObj.getJSONObject("data");
                        // Clearing empties the list object the existing adapter still holds before
                        // mAddress is pointed at the newly parsed list.
                        if(mAddress!=null){
                            mAddress.clear();
                        }
                        mAddress = JsonUtil.getEntityList(data.getString("address"), AddressBean.AddressData.Address.class);
                        // A non-empty list shows the RecyclerView and hides the description. An
                        // empty list does the reverse. If parsing yields null, neither branch runs
                        // and the views keep their previous state.
                        if (mAddress != null && mAddress.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mTvDesc.setVisibility(View.GONE);
                            // The adapter is created once and afterwards given each new list
                            // through changeData. The listener and setAdapter are reapplied on
                            // every successful load.
                            if (mAddressAdapter == null) {
                                mAddressAdapter = new AddressAdapter(getBaseActivity(), mAddress);
                            }else {
                                mAddressAdapter.changeData(mAddress);
                            }
                            mAddressAdapter.setOnItemClickListener(AddressFragment.this);
                            mRecyclerView.setAdapter(mAddressAdapter);
                        }
                        if (mAddress != null && mAddress.size() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            mTvDesc.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        ToastUtils.openToast(BaseApplication.getApplication(), "服务器数据异常");
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showResult(BaseApplication.getApplication(), code);
                }
            } else {
                ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent resultIntent = new Intent();
        // Posting as sticky keeps the chosen address available to a subscriber that registers
        // after this call. The activity result carries GETRESULT (1) and an empty Intent before
        // the screen is popped.
        EventBus.getDefault().postSticky(new AddressEvent(mAddress.get(position)));
        getBaseActivity().setResult(GETRESULT, resultIntent);
        getBaseActivity().onBackPressed();
    }

    /**
     * Makes the event's position the only default in the local list. For example, with four
     * addresses and position 2, item 2 gets 1 and items 0, 1 and 3 get 0. mAddress and
     * mAddressAdapter must already be set, and the position must be in range.
     */
    public void onEventMainThread(SetDefaultAddressSuccessEvent event) {
        int position = event.position;
        mAddress.get(position).setIs_default(1);
        for (int i = 0; i < mAddress.size(); i++) {
            if (i != position) {
                mAddress.get(i).setIs_default(0);
            }
        }
        mAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_address:
                // postSticky replaces any earlier sticky AddressEvent, so an address left over
                // from a previous pick or edit is not what the edit screen finds.
                EventBus.getDefault().postSticky(new AddressEvent(null));
                ToastUtils.openToast(BaseApplication.getApplication(), "新增地址");
                ActivityUtils.startFragmentForResult(this, EditAddressFragment.class.getName(), null, GETRESULT);
                break;
        }
    }

    private static final int RESULT_OK = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GETRESULT:
                if (requestCode == 2) {
                    new UserAddresstask().execute();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
