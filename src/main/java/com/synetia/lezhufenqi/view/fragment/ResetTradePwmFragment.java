/*
 * Reset screen for the trade password. onViewCreated reads the token and uid, which getCode and
 * submit both send, so they are set before any click. getCode asks for a code with the fixed
 * argument 1 and starts a 90-second TimeCount only when the response code is 0. submit checks the
 * typed fields, adds the real name, id number and mobile read from preferences, and sends
 * resetTradePwm. Its error listener shows a network toast for errors other than ParseError, and
 * the success listener shows a toast for code 0.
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

import com.android.volley.ParseError;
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

public class ResetTradePwmFragment extends BaseFragment implements View.OnClickListener {

    private EditText mEtNewTradePwm;
    private EditText mEtConfirmPwm;
    private EditText mEtCode;
    private String mToken;
    private String mUid;
    private TextView mBtn_get_authcode;
    private TimeCount mTimeCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views, listeners and the timer are created only while mView is null, so they are built
        // once per mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_reset_trade_password, null);
            mEtNewTradePwm = (EditText) mView.findViewById(R.id.et_new_trade_password);
            mEtConfirmPwm = (EditText) mView.findViewById(R.id.et_confirm_password);
            mEtCode = (EditText) mView.findViewById(R.id.et_auth);
            mView.findViewById(R.id.btn_submit).setOnClickListener(this);
            mBtn_get_authcode = (TextView) mView.findViewById(R.id.btn_click_get);
            mBtn_get_authcode.setOnClickListener(this);
            mView.findViewById(R.id.btn_submit).setOnClickListener(this);
            // Counts 90000 ms with 1000 ms ticks; getCode starts it after a successful request.
            mTimeCount = new TimeCount(90000, 1000, mBtn_get_authcode);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once per view creation rather than per click, so a token changed later in
        // preferences is not seen until the view is created again.
        mToken = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        mUid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.btn_click_get:
                getCode();
                break;
        }
    }

    /**
     * Only a response code of 0 starts the countdown; any other code or a failed request leaves
     * the button clickable so the user can ask again. No phone number is typed here, and the
     * request carries the token and uid.
     */
    private void getCode() {
        LzfqApi.getInstance(getBaseActivity()).getCode(
                mToken,
                mUid,
                String.valueOf(System.currentTimeMillis()),
                1,
                BaseJsonBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                },
                new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean response) {
                        if (response.getCode() == 0) {
                            mTimeCount.start();
                        }
                    }
                });
    }

    /**
     * Real name, id number and mobile come from preferences, not from input, so they must already
     * have been stored; they are read even when validation then fails.
     */
    private void submit() {
        String newTradePwm = mEtNewTradePwm.getText().toString().trim();
        String confirmPwm = mEtConfirmPwm.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        String realName = SharePreferencesHelper.read(getBaseActivity(), AppContants.REALNAME);
        String idNum = SharePreferencesHelper.read(getBaseActivity(), AppContants.IDNUM);
        String mobile = SharePreferencesHelper.read(getBaseActivity(), AppContants.MOBILENUM);
        // Checks run in this order: empty new password, empty confirmation, mismatch, then empty
        // code. The first failure shows a toast and nothing is sent. Both passwords are trimmed
        // before comparing, so " 123456" and "123456" match.
        if (TextUtils.isEmpty(newTradePwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入新交易密码");
        } else if (TextUtils.isEmpty(confirmPwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入确认新密码");
        } else if (!confirmPwm.equals(newTradePwm)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "两次输入的密码不一致");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入验证码");
        } else {
            // Sends the stored mobile and the typed code together with the new password and the
            // stored identity fields.
            LzfqApi.getInstance(getBaseActivity()).resetTradePwm(
                    mToken,
                    mUid,
                    String.valueOf(System.currentTimeMillis()),
                    mobile,
                    code,
                    newTradePwm,
                    realName,
                    idNum,
                    BaseJsonBean.class,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // A ParseError is a refusal whose msg the request has already shown.
                            if (!(volleyError instanceof ParseError)) {
                                ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                            }
                        }
                    },
                    new Response.Listener<BaseJsonBean>() {
                        @Override
                        public void onResponse(BaseJsonBean response) {
                            // Only code 0 reaches here; other codes go to onErrorResponse.
                            if (response.getCode() == 0) {
                                ToastUtils.openToast(BaseApplication.getApplication(), "重置交易密码成功");
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 自定义Timer类
     */
    class TimeCount extends CountDownTimer {
        private TextView checking;

        /**
         * checking is the button that the countdown locks and relabels.
         */
        public TimeCount(long millisInFuture, long countDownInterval, TextView checking) {
            super(millisInFuture, countDownInterval);
            this.checking = checking;
        }

        @Override
        public void onFinish() {
            //设置倒计时结束之后的按钮样式
            checking.setText("点击获取");
            // The button becomes clickable again once the 90 seconds run out.
            checking.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //设置倒计时中的按钮样式
            checking.setClickable(false); //防止重复点击
            // Integer division of the remaining milliseconds, e.g. 30900 ms shows 30秒后重新获取.
            checking.setText(millisUntilFinished / 1000 + "秒后重新获取");

        }
    }
}
