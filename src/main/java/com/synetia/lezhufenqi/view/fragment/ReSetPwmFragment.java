/*
 * Lets a logged-in user change their password. Tapping submit reads three fields and compares the
 * new password with its confirmation on the device. Only when they match does it send the old and
 * new passwords through LzfqApi, together with the stored token, user id and current time. The
 * response callback shows a success toast when the code is 0, then leaves the screen.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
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
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

public class ReSetPwmFragment extends BaseFragment implements View.OnClickListener {
    private EditText mEtoldPwm;
    private EditText mEtNewPwm;
    private EditText mEtReNewPwm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView, so the fields are looked up and the click listener
        // attached only the first time; later calls reuse them.
        if (mView==null) {
            mView = inflater.inflate(R.layout.fragment_reset_password, null);
            mEtoldPwm = (EditText) mView.findViewById(R.id.et_old_password);
            mEtNewPwm = (EditText) mView.findViewById(R.id.et_new_password);
            mEtReNewPwm = (EditText) mView.findViewById(R.id.et_re_new_password);
            mView.findViewById(R.id.btn_submit).setOnClickListener(this);
        }
        // The returned view is whatever the base class returns, so it must hand back the mView
        // built above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.ret_set_pwm));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                reSetPwm();
                break;
        }
    }

    private void reSetPwm() {
        final String oldPwm = mEtoldPwm.getText().toString().trim();
        final String newPwm = mEtNewPwm.getText().toString().trim();
        String reNewPwm = mEtReNewPwm.getText().toString().trim();
        String token= SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        // The user id is stored as a long and turned into a string by concatenation, e.g. 42
        // becomes "42".
        String uid=SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID)+"";
        // The check runs after trimming, so "abc " and "abc" count as equal, and two empty fields
        // also pass and are sent.
        if (!reNewPwm.equals(newPwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "两次输入的密码不一致");
            return;
        }
        LzfqApi.getInstance(getBaseActivity()).reSetPWM(oldPwm, newPwm, token, System.currentTimeMillis()+"", uid,BaseJsonBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, new Response.Listener<BaseJsonBean>() {
            @Override
            public void onResponse(BaseJsonBean jsonBean) {
                if (jsonBean.getCode() == 0) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "修改密码成功");
                }
                // This runs for any response code, so a non-zero code closes the screen without a
                // message.
                getBaseActivity().onBackPressed();
            }
        });
    }
}
