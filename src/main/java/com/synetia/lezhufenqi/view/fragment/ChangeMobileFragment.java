/*
 * Lets the user move the account to a new phone number. The code button checks the new number and
 * calls verify with it and "2"; any parsed reply is toasted and starts a 90 second countdown that
 * disables the button. Submit checks the number, code and password, then sends them with the token
 * and uid read in onViewCreated. A reply with code 0 toasts success, returns the new number as the
 * activity result under "mobile" with code CHANGENUM, and leaves the screen. VcodeTask fetches a
 * code on a background thread and starts the same countdown when the reply's code is 0.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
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
import com.synetia.lezhufenqi.http.JsonTools;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.StringUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.utils.UIUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

public class ChangeMobileFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "ChangeMobileFragment";
    private EditText mEtNewNum;
    private EditText mEtAuthCode;
    private EditText mEtLoginPwm;
    private TimeCount mTimeCount;
    private TextView mBtn_get_authcode;
    private String mToken = "";
    private String mUid = "";
    /**
     * Result code passed to setResult after a successful change.
     */
    private static final int CHANGENUM = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, listeners and the timer are set up once; a reused view keeps them.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_change_mobile, null);
            initView();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    private void initView() {

        mEtNewNum = (EditText) mView.findViewById(R.id.et_new_mobile_num);
        mEtAuthCode = (EditText) mView.findViewById(R.id.et_auth);
        mEtLoginPwm = (EditText) mView.findViewById(R.id.et_login_password);
        mBtn_get_authcode = (TextView) mView.findViewById(R.id.btn_click_get);
        mBtn_get_authcode.setOnClickListener(this);
        // 90000 ms in steps of 1000 ms gives about one tick per second for 90 seconds.
        mTimeCount = new TimeCount(90000, 1000, mBtn_get_authcode);
        mView.findViewById(R.id.btn_submit).setOnClickListener(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setNavigationTitle(BaseApplication.getApplication().getResources().getString
                (R.string.change_mobile));
        // The token and uid are read once here and sent with the change request.
        mToken = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        // The uid is stored as a long and sent as its decimal string.
        mUid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                this.submit();
                break;
            case R.id.btn_click_get:
                getAuthcode();
                break;
            default:
                break;
        }

    }

    private void getAuthcode() {
        // Emptiness is checked before format, so each tap shows at most one message.
        String phoneNum = mEtNewNum.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入手机号码");
        } else if (!StringUtils.isPhoneNumber(phoneNum)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "手机号码格式错误");
        } else {
            LzfqApi.getInstance(getBaseActivity()).verify(String.valueOf
                    (System.currentTimeMillis()), phoneNum, "2", BaseJsonBean.class, new Response.ErrorListener() {
                // A failed request shows nothing and leaves the button clickable.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, new Response.Listener<BaseJsonBean>() {
                @Override
                public void onResponse(BaseJsonBean response) {
                    // The reply's code is not checked here: any parsed reply shows its message and
                    // starts the countdown.
                    UIUtils.showToastSafe(response.getMsg());
                    mTimeCount.start();
                }
            });
        }

    }

    private void submit() {
        String mobile = mEtNewNum.getText().toString().trim();
        String code = mEtAuthCode.getText().toString().trim();
        String password = mEtLoginPwm.getText().toString().trim();
        // Fields are checked in the order number, code, password, then number format. Only the
        // first failure is shown.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入密码");
        } else if (!StringUtils.isPhoneNumber(mobile)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "手机号码格式不正确");
        } else {
            // The trimmed number is captured here and handed back to the caller once the change
            // succeeds.
            LzfqApi.getInstance(getBaseActivity()).changeMobileNum(mToken, String.valueOf(System.currentTimeMillis()), mUid, mobile, code, password, BaseJsonBean.class, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LoggUtils.e(TAG, error);

                }
            }, new Response.Listener<BaseJsonBean>() {
                @Override
                public void onResponse(BaseJsonBean response) {

                    // A nonzero code does nothing, so the screen stays open with the entered
                    // values.
                    if (response.getCode() == 0) {
                        ToastUtils.openToast(BaseApplication.getApplication(), "更换手机号码成功");
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile", mobile);
                        resultIntent.putExtras(bundle);
                        getBaseActivity().setResult(CHANGENUM, resultIntent);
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


    /**
     * Countdown bound to the code button. Each tick disables the button and shows the whole
     * seconds left; onFinish restores the label and makes it clickable again.
     */
    class TimeCount extends CountDownTimer {
        private TextView checking;

        public TimeCount(long millisInFuture, long countDownInterval, TextView btn) {
            super(millisInFuture, countDownInterval);
            this.checking = btn;
        }

        @Override
        public void onFinish() {
            checking.setText("点击获取");
            checking.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            checking.setClickable(false);
            // Integer division truncates, so 89999 ms shows as 89.
            checking.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

    }

    /**
     * Fetches a verification code using the token and uid read from preferences when the task is
     * constructed. The request runs in doInBackground, off the main thread. onPostExecute starts
     * the countdown only for a non-null reply whose parsed code is 0.
     */
    public class VcodeTask extends AsyncTask<String, Void, String> {
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {

            String vcodeBack = LzfqApi.getInstance(getBaseActivity()).getVerificationCode(token, uid, String.valueOf(System.currentTimeMillis()));
            return vcodeBack;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                int resultcode = JsonTools.parseJson(result).optInt("code");
                if (resultcode == 0) {
                    mTimeCount.start();
                }
            }

        }
    }


}
