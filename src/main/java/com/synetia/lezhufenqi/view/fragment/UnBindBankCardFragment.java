/*
 * Unbinds one bank card after the user enters a trade password. The card id comes from the
 * fragment arguments, and the button click runs local checks before sending the unbind request
 * with the stored token and uid. When the server answers with code 0, the hosting activity gets a
 * result code and the screen goes back.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class UnBindBankCardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The result code passed to setResult on success is this class's own value, 1, so the screen
     * that receives the result has to compare against 1.
     */
    private static final int RESULT_OK = 1;
    private EditText mEtPwm;
    private long mId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set and should carry "bankId"; Bundle.getLong returns 0 when the
        // key is absent.
        mId = getArguments().getLong("bankId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once; later onCreateView calls reuse it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_unbind_bankcard, null);
            mEtPwm = (EditText) mView.findViewById(R.id.et_trade_password);
            mView.findViewById(R.id.btn_unbind).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.unbind_bankcard));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_unbind:
                unBind();
                break;
        }
    }

    private void unBind() {
        // The text is trimmed, so leading and trailing spaces are not counted toward the password
        // format check.
        String pwm = mEtPwm.getText().toString().trim();
        if (TextUtils.isEmpty(pwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入交易密码");
        } else if (!StringUtils.isTradePwm(pwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "交易密码必须是6位数字");
        } else {
            String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
            String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
            // The request carries the token, the uid, the current time in milliseconds, the
            // password and the card id from the arguments.
            LzfqApi.getInstance(getBaseActivity()).unBindBankCard(token, uid, String.valueOf(System.currentTimeMillis()), pwm, mId, BaseJsonBean.class, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, new Response.Listener<BaseJsonBean>() {
                @Override
                public void onResponse(BaseJsonBean response) {
                    // Only code 0 counts as success; any other code leaves the screen open without
                    // a message from this code.
                    if (response.getCode() == 0) {
                        ToastUtils.openToast(BaseApplication.getApplication(), "解绑成功");
                        Intent resultIntent = new Intent();
                        // The result is set before going back, so it is already in place when the
                        // activity closes.
                        getBaseActivity().setResult(RESULT_OK, resultIntent);
                        getBaseActivity().onBackPressed();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
