/*
 * Collects a bank card number and asks the server to bind it. The bank code and password arrive as
 * fragment arguments in onCreate. On submit the number is checked for emptiness and then with
 * StringUtils.isBankCard, and only a valid number is sent, together with the stored token and user
 * id. A response code of 0 sets result 1 on the host activity and goes back.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.StringUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

public class BindBankCardFragment extends BaseFragment implements View.OnClickListener {


    private EditText mEtBankCardNo;
    private Button mBtnSubmit;

    private String mBankCode;
    private String mPassword;
    /**
     * Value 1, not Android's Activity.RESULT_OK (-1), so whoever starts this screen must test for
     * 1.
     */
    private static final int RESULT_OK = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set with "bank_code" and "psw". Without a bundle this throws, and a
        // missing key leaves its field null.
        Bundle args = getArguments();
        mBankCode = args.getString("bank_code");
        mPassword = args.getString("psw");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once and reused while mView survives, so the submit listener is attached only
        // once.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_bind_bankcard, null);
            mEtBankCardNo = (EditText) mView.findViewById(R.id.et_bank_num);
            mBtnSubmit = (Button) mView.findViewById(R.id.btn_submit);

            mBtnSubmit.setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.bankcard));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                //提交
                submit();
                break;
        }
    }

    //提交
    private void submit() {
        //银行卡号 必须正确填写
        String cardNum = mEtBankCardNo.getText().toString().trim();
        // Empty input gets one toast and a non-empty but invalid number gets another; neither
        // reaches the network.
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入银行卡号");
        } else {
            if (!StringUtils.isBankCard(cardNum)) {
                ToastUtils.openToast(BaseApplication.getApplication(), "请输入正确的银行卡号");
            } else {
                //网络请求绑定银行卡
                String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
                // The stored user id is a long and is sent as its decimal string, e.g. 1024
                // becomes "1024".
                String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
                // The current time in milliseconds goes along as a string with the token, user id,
                // password, bank code and card number.
                LzfqApi.getInstance(getBaseActivity()).bindBankCard(token, uid, String.valueOf(System.currentTimeMillis()), mPassword, mBankCode,
                        cardNum, 0, BaseJsonBean.class, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        }, new Response.Listener<BaseJsonBean>() {
                            @Override
                            public void onResponse(BaseJsonBean response) {
                               int code = response.getCode();
                                // Only code 0 is handled; any other code, like a network error,
                                // shows nothing and leaves the screen open.
                                if (code == 0) {
                                    ToastUtils.openToast(BaseApplication.getApplication(), "绑定银行卡成功");
                                    Intent resultIntent = new Intent();
                                    getBaseActivity().setResult(RESULT_OK, resultIntent);
                                    getBaseActivity().onBackPressed();
                                }
                            }
                        });
            }


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
