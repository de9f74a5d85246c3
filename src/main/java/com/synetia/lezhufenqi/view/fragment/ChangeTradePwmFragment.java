/*
 * Screen for changing the trade password. One button requests an SMS code; the other validates the
 * old password, the new password typed twice and the code, then submits them and goes back once a
 * response arrives. The token and user id are read from shared preferences in onViewCreated and
 * reused by both requests, so neither request has them before that method has run. Errors from
 * either request are only logged, and the user sees no message for them.
 */
package com.synetia.lezhufenqi.view.fragment;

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
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.StringUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 修改交易密码：原密码、新密码（两次）和短信验证码
 */
public class ChangeTradePwmFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ChangeTradePwmFragment";
    /**
     * Set in onViewCreated; null until then, like mUid.
     */
    private String mToken;
    private String mUid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Listeners are attached only on the first inflation; a reused mView keeps the ones
        // already set.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_change_trade_pwm, null);
            mView.findViewById(R.id.btn_click_get).setOnClickListener(this);
            mView.findViewById(R.id.btn_submit).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.change_trade_password));
        mToken = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        // Prefixing "" turns the stored long id into the string the API takes, so 42 becomes "42".
        mUid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_click_get:
                // The current time in milliseconds is sent as a string. The response listener
                // shows the server's message as a toast without inspecting any status field.
                LzfqApi.getInstance(getBaseActivity()).getCode(mToken, mUid, String.valueOf(System.currentTimeMillis()), 0,
                        BaseJsonBean.class, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                LoggUtils.e(TAG, error);
                            }
                        }, new Response.Listener<BaseJsonBean>() {
                            @Override
                            public void onResponse(BaseJsonBean response) {
                                ToastUtils.openToast(BaseApplication.getApplication(), response.getMsg());
                            }
                        });
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing one toast: old
     * password present, new password passing StringUtils.isTradePwm, confirmation equal to the new
     * password, code present. For example, an empty old password together with a mismatched
     * confirmation shows only the first message. The request is sent only when every check passes.
     */
    private void submit() {
        String oldPwm = text(R.id.et_old_trade_password);
        String newPwm = text(R.id.et_new_trade_password);
        String code = text(R.id.et_auth);
        if (TextUtils.isEmpty(oldPwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入原交易密码");
        } else if (!StringUtils.isTradePwm(newPwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "交易密码为6位数字");
        } else if (!newPwm.equals(text(R.id.et_confirm_password))) {
            ToastUtils.openToast(BaseApplication.getApplication(), "两次输入的交易密码不一致");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入验证码");
        } else {
            LzfqApi.getInstance(getBaseActivity()).changeTradePwm(mToken, mUid, String.valueOf(System.currentTimeMillis()),
                    oldPwm, newPwm, code, BaseJsonBean.class, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            LoggUtils.e(TAG, error);
                        }
                    }, new Response.Listener<BaseJsonBean>() {
                        @Override
                        public void onResponse(BaseJsonBean response) {
                            ToastUtils.openToast(BaseApplication.getApplication(), "修改交易密码成功");
                            // Any parsed response counts as success here; the fragment then leaves
                            // through the activity's back handling.
                            getBaseActivity().onBackPressed();
                        }
                    });
        }
    }

    /**
     * Trimmed, so input made only of whitespace counts as empty for TextUtils.isEmpty.
     */
    private String text(int id) {
        return ((EditText) mView.findViewById(id)).getText().toString().trim();
    }
}
