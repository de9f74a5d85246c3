/*
 * Sets the user's trade password after SMS verification. The "get code" button calls getCode. Only
 * a code-0 reply starts TimeCount, which locks the button and counts down from 90 seconds. The
 * submit button calls submit, which checks the three inputs in order and then sends the password
 * and code with the stored token and uid. On success it writes the "setTrade" flag to preferences
 * and backs out. mToken and mUid are loaded in onViewCreated, so getCode depends on that having
 * run first.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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

public class SetTradePWMFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled in onViewCreated from SharePreferencesHelper. The uid is stored as a long and is
     * turned into a String by appending "".
     */
    private String mUid,mToken;
    private TextView mBtn_get_authcode;
    /**
     * Created once with the view and started only after a successful code request. It drives the
     * text and clickability of mBtn_get_authcode.
     */
    private TimeCount mTimeCount;
    private EditText mEtTradePwm;
    private EditText mEtConfirmPwm;
    private EditText mEtCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_set_trade_pwm, null);
            mEtTradePwm = (EditText) mView.findViewById(R.id.et_trade_password);
            mEtConfirmPwm = (EditText) mView.findViewById(R.id.et_confirm_password);
            mEtCode = (EditText) mView.findViewById(R.id.et_auth);
            mView.findViewById(R.id.btn_submit).setOnClickListener(this);
            mBtn_get_authcode = (TextView) mView.findViewById(R.id.btn_click_get);
            mBtn_get_authcode.setOnClickListener(this);
            // The timer runs 90000 ms with 1000 ms ticks, so the button counts down from about 90
            // seconds.
            mTimeCount = new TimeCount(90000, 1000, mBtn_get_authcode);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.set_trade_password));
        mToken = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        mUid = SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID) + "";

    }

    @Override
    public void onClick(View v) {
        // Only the submit and get-code buttons have this fragment as their listener. Other ids
        // fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_click_get:
               getCode();
                break;
        }
    }

    private void getCode() {
        // This request uses the mToken and mUid loaded in onViewCreated. A failure reaches the
        // empty error listener, so the button stays clickable and no countdown starts.
        LzfqApi.getInstance(getBaseActivity()).getCode(mToken, mUid, String.valueOf(System.currentTimeMillis())
                ,0, BaseJsonBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }, new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean response) {
                        // The countdown starts only when the server answers with code 0.
                        if (response.getCode() == 0) {
                             mTimeCount.start();
                        }
                    }
                });
    }

    private void submit() {
        String tradePwm = mEtTradePwm.getText().toString().trim();
        String confirmPwm = mEtConfirmPwm.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // submit reads token and uid from preferences again instead of using mToken and mUid.
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID) + "";
        // The checks run in a fixed order: empty password, empty confirmation, empty code, then
        // mismatch. Only the first failure is shown. Inputs are trimmed first, so input made only
        // of spaces counts as empty.
        if (TextUtils.isEmpty(tradePwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "交易密码不能为空");
        } else if (TextUtils.isEmpty(confirmPwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入确认密码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入验证码");
        } else if(!confirmPwm.equals(tradePwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "确认密码必须和交易密码保持一致");
        } else{
            // Only tradePwm and the code are sent. The confirmation is used only for the local
            // check above.
            LzfqApi.getInstance(getBaseActivity()).setTradePwm(token,uid,String.valueOf(System.currentTimeMillis()), tradePwm, code,
                    BaseJsonBean.class,new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }, new Response.Listener<BaseJsonBean>() {
                        @Override
                        public void onResponse(BaseJsonBean response) {
                            // On code 0 the "setTrade" flag is stored as 1 before backing out.
                            // Other codes do nothing visible.
                            if (response.getCode() == 0) {
                                ToastUtils.openToast(BaseApplication.getApplication(), "设置交易密码成功");
                                SharePreferencesHelper.setInt(getBaseActivity(), "setTrade", 1);
                                getBaseActivity().onBackPressed();
                            }
                        }
                    });

        }

    }

    class TimeCount extends CountDownTimer {
        /**
         * The button this timer disables and relabels. It is passed in from onCreateView.
         */
        private TextView checking;

        public TimeCount(long millisInFuture, long countDownInterval, TextView checking) {
            super(millisInFuture, countDownInterval);
            this.checking = checking;
        }

        @Override
        public void onFinish() {
            // After the last tick, the label goes back to its prompt text and the button accepts
            // clicks again.
            checking.setText("点击获取");
            checking.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is switched off again on every tick. The seconds use integer division,
            // so 45300 ms left shows "45秒后重新获取".
            checking.setClickable(false);
            checking.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
