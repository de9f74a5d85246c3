/*
 * Lists the user's addresses in a ListView whose rows offer edit, delete and set-default controls.
 * UserAddresstask fetches the list on view creation and on every resume and hands it to the inner
 * adapter. A delete removes the matching row from the local list without reloading, while setting
 * a default triggers a reload from the server. Edit and add both post a sticky AddressEvent,
 * carrying the row's address or null, before opening EditAddressFragment for a result. A result
 * code of 1 then triggers another load. Each request reads the token and uid from shared
 * preferences at the moment it is built.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.AddressEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.AddressBean;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.JsonTools;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.JsonUtil;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.adapter.CommonAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;
import com.synetia.lezhufenqi.view.viewholder.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressInfoFragment extends BaseFragment implements View.OnClickListener {
    private ListView mLvAddress;
    private List<AddressBean.AddressData.Address> mAddress;
    /**
     * Declared as CommonAdapter but always holding the inner AddressAdapter, which is why the load
     * path casts it before calling changeData.
     */
    private CommonAdapter<Object> mAdapter;
    /**
     * Request code passed when opening EditAddressFragment and matched in onActivityResult.
     */
    private static final int GETRESULT = 1;
    private TextView mTvAddressDesc;
    private long mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_address_list, null);
            mTvAddressDesc = (TextView) mView.findViewById(R.id.tv_address_des);
            mLvAddress = (ListView) mView.findViewById(R.id.lv_address_info);
            mView.findViewById(R.id.btn_add_address).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setMiddleTitle(BaseApplication.getApplication().getResources().getString(R.string.address_manager));
        // The load starts before super.onViewCreated runs. onResume starts another, so the first
        // display issues two requests.
        new UserAddresstask().execute();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        new UserAddresstask().execute();
    }

    public class UserAddresstask extends AsyncTask<String, Void, String> {
        /**
         * Both values are read on the main thread when the task is constructed. The uid long
         * becomes a string by concatenation.
         */
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);


        @Override
        protected String doInBackground(String... params) {
            return LzfqApi.getInstance(getBaseActivity()).getUserAddress(token, uid, String.valueOf(System.currentTimeMillis()));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result means the request produced no response body and shows the network
            // toast. A non-zero code is handed to ToastUtils.showResult.
            if (result != null) {
                JSONObject jsonObj = JsonTools.parseJson(result);
                int code = jsonObj.optInt("code");
                if (code == 0) {
                    try {
                        JSONObject data = jsonObj.getJSONObject("data");
                        // The list is parsed from the address field of the data object. A missing
                        // field throws JSONException and shows the data-error toast.
                        mAddress = JsonUtil.getEntityList(data.getString("address"), AddressBean.AddressData.Address.class);
                        // The adapter is built on the first successful load and handed each later
                        // list. If the first list is null, setAdapter below receives null.
                        if (mAddress != null) {
                            if (mAdapter == null) {
                                mAdapter = new AddressAdapter(getBaseActivity(), mAddress, R.layout.item_address_list);
                            } else {
                                ((AddressAdapter) mAdapter).changeData(mAddress);
                            }
                        }
                        mLvAddress.setAdapter(mAdapter);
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

    private class AddressAdapter extends CommonAdapter {
        /**
         * The list and layout id are passed straight to CommonAdapter, which calls convert for
         * each row.
         */
        public AddressAdapter(Context context, List mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        /**
         * Swaps the adapter's list and then notifies the adapter.
         */
        public void changeData(List<AddressBean.AddressData.Address> address) {
            datas = address;
            notifyDataSetChanged();
        }

        @Override
        public void convert(ViewHolder helper, Object item) {
            // Each item is cast to the address type, so the list given to this adapter must hold
            // only addresses.
            final AddressBean.AddressData.Address bean = (AddressBean.AddressData.Address) item;
            final TextView name = helper.getView(R.id.tv_name);
            final TextView tel = helper.getView(R.id.tv_tel);
            final TextView address = helper.getView(R.id.tv_address_detail);
            final CheckBox checkBox = helper.getView(R.id.checkbox1);
            Button delete = helper.getView(R.id.btn_delete);
            Button edit = helper.getView(R.id.btn_edit);
            name.setText(bean.getConsignee());
            tel.setText(bean.getTel());
            // The street is skipped when null because string concatenation would otherwise insert
            // the text "null". For example, province "A", city "B", area "C", street null and
            // address "D" give "ABCD" rather than "ABCnullD".
            if (bean.getStreet() != null) {
                address.setText("" + bean.getProvince() + bean.getCity() + bean.getArea() + bean.getStreet() + bean.getAddress());
            } else {
                address.setText("" + bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());
            }
            // The default row's checkbox is checked and made non-clickable, so tapping it does not
            // send another set-default request.
            if (bean.getIs_default() == 1) {
                checkBox.setChecked(true);
                checkBox.setClickable(false);
            } else {
                checkBox.setChecked(false);
            }

            // Listeners are reattached each time convert runs, so a recycled row view always acts
            // on the bean it currently shows.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().postSticky(new AddressEvent(bean));
                    ActivityUtils.startFragmentForResult(AddressInfoFragment.this, EditAddressFragment.class.getName(), null, GETRESULT);
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddress(bean.getId());
                }
            });
            // Tapping the checkbox only sends the request; the checked states change once the
            // following reload returns.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefaultAddress(bean.getId());
                }
            });
        }
    }


    /**
     * addressId is final so that the anonymous listener can read it. An error only shows a toast,
     * and the local list changes only when the server returns code 0. The row is removed locally without
     * reloading.
     */
    private void deleteAddress(long id) {
        final long addressId = id;
        // Token and uid are read fresh for this request, not taken from a running UserAddresstask.
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
        LzfqApi.getInstance(getBaseActivity()).deleteAddress(id, token, String.valueOf(System.currentTimeMillis()), uid, BaseJsonBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A refusal comes as ParseError after its msg has been toasted.
                        if (!(error instanceof ParseError)) {
                            ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                        }
                    }
                }, new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean response) {
                        if (response.getCode() == 0) {
                            ToastUtils.openToast(BaseApplication.getApplication(), "删除地址成功");
                            // The row is matched by id against the captured addressId, and the
                            // adapter is refreshed right after the removal, on the main thread
                            // where Volley delivers responses.
                            for (int i = 0; i < mAddress.size(); i++) {
                                if (mAddress.get(i).getId() == addressId) {
                                    mAddress.remove(i);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
        );
    }

    private static final int RESULT_OK = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GETRESULT:
                // RESULT_OK here is this class's own constant 1, not the platform value, and it
                // equals the GETRESULT code that AddressFragment sets. So a pick made in a screen
                // opened from here causes a reload.
                if (resultCode == RESULT_OK || requestCode == 2) {
                    new UserAddresstask().execute();
                }
                break;
        }
    }

    private void setDefaultAddress(long id) {
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
        // Same parameter order as deleteAddress: id, token, timestamp, uid, response class, error
        // listener and success listener.
        LzfqApi.getInstance(getBaseActivity()).setDefaultAddress(id, token, String.valueOf(System.currentTimeMillis()), uid, BaseJsonBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A refusal comes as ParseError after its msg has been toasted.
                        if (!(error instanceof ParseError)) {
                            ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                        }
                    }
                }, new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean response) {
                        if (response.getCode() == 0) {
                            ToastUtils.openToast(BaseApplication.getApplication(), "设置默认地址成功");
                            // The reload fetches the server's new default flags and later passes
                            // them to the adapter through changeData. The notify call just below
                            // only redraws the current local data in the meantime.
                            new UserAddresstask().execute();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_address:
                // postSticky replaces any earlier sticky AddressEvent, so the edit screen finds
                // null instead of an address left from a previous edit.
                EventBus.getDefault().postSticky(new AddressEvent(null));
                ToastUtils.openToast(BaseApplication.getApplication(), "新增地址");
                ActivityUtils.startFragmentForResult(this, EditAddressFragment.class.getName(), null, GETRESULT);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
