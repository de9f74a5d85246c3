/*
 * Form for adding or editing a delivery address. If a sticky AddressEvent carries an address, the
 * fields and region codes are prefilled, and saving edits that address by id; otherwise saving
 * adds a new one. Region and street are picked on separate fragments started for a result, and
 * onActivityResult writes their names and codes back. saveAndUse validates the fields, sends them
 * with the token and uid, and on code 0 returns result 2 after an add or 1 after an edit before
 * closing.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import de.greenrobot.event.EventBus;

public class EditAddressFragment extends BaseFragment implements View.OnClickListener {

    private EditText mEtRecipient;
    private EditText mEtTelNum;
    private EditText mEtPostCode;
    private TextView mTvRegion;
    private TextView mTvStreet;
    private EditText mEtStreet;
    private EditText mEtDetailedAddress;
    private CheckBox mCheckBox;
    /**
     * Numeric codes for province, city, area and street, sent with every save. They are filled
     * from the prefilled address or from the picker results.
     */
    private int mProvince;
    private int mCity;
    private int mArea;
    private int mStreet;
    /**
     * Each constant is both the request code used to start a picker and the result code
     * onActivityResult expects back from it.
     */
    private static final int GETRESULT = 1;
    private static final int GETSTREET = 2;
    /**
     * Sent to the add and edit calls as 1 when the checkbox is ticked, otherwise 0.
     */
    private int mIsDefault;
    /**
     * Null means a new address; non-null selects the edit call and supplies its id.
     */
    private AddressBean.AddressData.Address mAddress;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no sticky event, mAddress stays null and the form starts blank.
        AddressEvent event = EventBus.getDefault().getStickyEvent(AddressEvent.class);
        if (event != null) {
            mAddress = event.address;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView, including the prefill, runs only on the first inflation, so text typed into a
        // cached view is kept when the view is shown again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_edit_address, null);
            initView();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    private void initView() {
        mEtRecipient = (EditText) mView.findViewById(R.id.et_recipient);
        mEtTelNum = (EditText) mView.findViewById(R.id.et_tel_num);
        mEtPostCode = (EditText) mView.findViewById(R.id.et_post_code);
        mTvRegion = (TextView) mView.findViewById(R.id.tv_region);
        mTvStreet = (TextView) mView.findViewById(R.id.tv_street);
        mEtDetailedAddress = (EditText) mView.findViewById(R.id.et_detailed_address);
        mCheckBox = (CheckBox) mView.findViewById(R.id.checkbox1);
        mView.findViewById(R.id.btn_save_use).setOnClickListener(this);
        mTvRegion.setOnClickListener(this);
        mTvStreet.setOnClickListener(this);

        if (mAddress != null) {
            String recipient = mAddress.getConsignee();
            String tel = mAddress.getTel();
            String postCode = mAddress.getPost_code();
            String province = mAddress.getProvince();
            String city = mAddress.getCity();
            String area = mAddress.getArea();
            String street = mAddress.getStreet();
            String address = mAddress.getAddress();

            mEtRecipient.setText(recipient);
            mEtTelNum.setText(tel);
            mEtPostCode.setText(postCode);
            // Names are joined with no separator: province "A", city "B" and area "C" show as
            // "ABC".
            mTvRegion.setText(province + city + area);
            mTvStreet.setText(street);
            mEtDetailedAddress.setText(address);

            // Copying the codes means saving an untouched address sends the same codes back.
            mProvince = mAddress.getProvince_code();
            mCity = mAddress.getCity_code();
            mArea = mAddress.getArea_code();
            mStreet = mAddress.getStreet_code();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setNavigationTitle(getResources().getString(R.string.edit_address));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_region:
                ToastUtils.openToast(BaseApplication.getApplication(), "选择所在地区");
                // No arguments are passed; the region branch of onActivityResult accepts only
                // result code GETRESULT.
                ActivityUtils.startFragmentForResult(EditAddressFragment.this,
                        SelectProvinceFragment.class.getName(), null, GETRESULT);
                break;
            case R.id.tv_street:
                // The street picker needs an area code, so it is blocked until the region text is
                // non-empty, either from the prefill or from a region result.
                if (TextUtils.isEmpty(mTvRegion.getText().toString().trim())) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "所在地区未选择");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("area", mArea);
                    ActivityUtils.startFragmentForResult(EditAddressFragment.this,
                            SelectStreetFragment.class.getName(), bundle, GETSTREET);
                }
                break;
            case R.id.btn_save_use:
                ToastUtils.openToast(BaseApplication.getApplication(), "保存并使用");
                saveAndUse();
                break;
        }
    }

    /**
     * 保存并使用
     */
    private void saveAndUse() {
        // Checks run in order: recipient, phone, post code, region, then detailed address. The
        // first empty one after trimming shows a toast and stops the save; a field of only spaces
        // counts as empty, and no format is checked.
        String recipient = mEtRecipient.getText().toString().trim();
        String telNum = mEtTelNum.getText().toString().trim();
        String postCode = mEtPostCode.getText().toString().trim();
        String detailedAddress = mEtDetailedAddress.getText().toString().trim();
        if (TextUtils.isEmpty(recipient)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请填写收件人");
        } else if (TextUtils.isEmpty(telNum)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "电话号码不能为空");
        } else if (TextUtils.isEmpty(postCode)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "邮政编码不能为空");
        } else if (TextUtils.isEmpty(mTvRegion.getText().toString().trim())) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请选择所在地区");
        } else {
            // A blank street label sends code 0, even if mStreet still holds an older code.
            if (TextUtils.isEmpty(mTvStreet.getText().toString().trim())) {
                mStreet = 0;
            }
            if (mCheckBox.isChecked()) {
                mIsDefault = 1;
            } else {
                mIsDefault = 0;
            }

            // The street and default values above are set even when the save stops here for a
            // missing detailed address.
            if (TextUtils.isEmpty(detailedAddress)) {
                ToastUtils.openToast(BaseApplication.getApplication(), "详细地址不能为空");
            } else {
                String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
                // The uid is read as a long and turned into a string by concatenation.
                String uid = SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID) + "";
                //新增地址
                if (mAddress == null) {
                    // The current time in milliseconds is passed as a string after the token; the
                    // remaining fields follow in the same order as the edit call, which adds the
                    // id first.
                    LzfqApi.getInstance(getBaseActivity())
                            .addAddRess(token, String.valueOf(System.currentTimeMillis()), uid, recipient, telNum, postCode,
                                    mProvince, mCity, mArea, mStreet, detailedAddress, mIsDefault, BaseJsonBean.class,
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
                                            // Only code 0 counts as success; the host then gets
                                            // result code 2 with empty extras, and onBackPressed
                                            // closes the form.
                                            if (response.getCode() == 0) {
                                                ToastUtils.openToast(BaseApplication.getApplication(), "增加地址成功");
                                                Intent resultIntent = new Intent();
                                                Bundle bundle = new Bundle();
                                                resultIntent.putExtras(bundle);
                                                getBaseActivity().setResult(2, resultIntent);
                                                getBaseActivity().onBackPressed();
                                            }
                                        }
                                    });
                } else {
                    //修改地址
                    long id = mAddress.getId();
                    LzfqApi.getInstance(getBaseActivity())
                            .EditAddRess(id, token, String.valueOf(System.currentTimeMillis()), uid, recipient, telNum, postCode,
                                    mProvince, mCity, mArea, mStreet, detailedAddress, mIsDefault, BaseJsonBean.class,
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
                                                ToastUtils.openToast(BaseApplication.getApplication(), "编辑地址成功");
                                                Intent resultIntent = new Intent();
                                                // The edit path reports result code 1 and attaches
                                                // no extras.
                                                getBaseActivity().setResult(1, resultIntent);
                                                getBaseActivity().onBackPressed();
                                            }
                                        }
                                    });
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode picks the branch, and resultCode must equal the same constant. A picker
        // closed without setting that code leaves every field unchanged.
        switch (requestCode) {
            case GETRESULT:
                if (resultCode == GETRESULT) {
                    // Reads the keys "region", "province", "city" and "area" from the region
                    // picker's result.
                    Bundle bundle = data.getExtras();
                    String region = bundle.getString("region");
                    mTvRegion.setText(region);
                    mProvince = bundle.getInt("province");
                    mCity = bundle.getInt("city");
                    mArea = bundle.getInt("area");
                    // A new region makes the old street stale, so the label is cleared. mStreet
                    // keeps its value here, but saveAndUse sends 0 while the label is blank.
                    mTvStreet.setText("");
                }
                break;
            case GETSTREET:
                if (resultCode == GETSTREET) {
                    Bundle bundle = data.getExtras();
                    String streetName = bundle.getString("streetName");
                    mStreet = bundle.getInt("street");
                    // A returned street code of 0 clears the label, so saveAndUse keeps sending 0.
                    if (mStreet != 0) {
                        mTvStreet.setText(streetName);
                    } else {
                        mTvStreet.setText("");
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
