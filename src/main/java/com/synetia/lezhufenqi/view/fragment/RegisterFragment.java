/*
 * Registration screen. The get-code button validates the phone number and sends verify; its
 * response shows the server msg and starts a 90-second TimeCount that keeps the button unclickable
 * and shows the seconds left. The register button runs a chain of checks where the first failure
 * shows a toast and stops. When all checks pass, userReg is sent, and its response shows a success
 * toast and leaves the screen with onBackPressed. Network errors in both requests are only logged
 * under TAG.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.StringUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.utils.UIUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 注册页面
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag under which both request error listeners log.
     */
    private static final String TAG = "RegisterFragment";

    private EditText mEt_username;
    private EditText mEt_password;
    private EditText mEt_re_password;
    private EditText mEt_register_auth;
    private EditText mEt_register_phone;
    private Button mBtn_register;
    private TextView mBtn_get_authcode;
    private TimeCount mTimeCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and initView run only while mView is null, so the views, listeners and timer
        // are created once per mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_register, null);
            initView();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    private void initView() {
        mEt_username = (EditText) mView.findViewById(R.id.et_user_name); //用户名
        mEt_password = (EditText) mView.findViewById(R.id.et_login_password); //密码
        mEt_re_password = (EditText) mView.findViewById(R.id.et_re_password);
        mEt_register_phone = (EditText) mView.findViewById(R.id.et_phone);
        mEt_register_auth = (EditText) mView.findViewById(R.id.et_auth);
        mBtn_get_authcode = (TextView) mView.findViewById(R.id.btn_click_get);
        mBtn_get_authcode.setOnClickListener(this);
        mView.findViewById(R.id.btn_register).setOnClickListener(this); //注册
        // Counts down 90000 ms with a tick every 1000 ms and drives the get-code button; the same
        // timer object is restarted for each new code.
        mTimeCount = new TimeCount(90000, 1000, mBtn_get_authcode); //90s
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.register));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 发送验证码以及提交注册信息
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_click_get:
                ToastUtils.openToast(BaseApplication.getApplication(), "点击获取验证码");
                getAuthcoe();
                break;
            case R.id.btn_register:
                ToastUtils.openToast(BaseApplication.getApplication(), "提交注册");
                register();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getAuthcoe() {
        // An empty number is reported before the format check, and StringUtils.isPhoneNumber must
        // accept the number before any request is sent.
        String phoneNum = mEt_register_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入手机号码");
        } else if (!StringUtils.isPhoneNumber(phoneNum)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "手机号码格式错误");
        } else {
            LzfqApi.getInstance(getBaseActivity()).verify(String.valueOf(System.currentTimeMillis()), phoneNum, "0",
                    BaseJsonBean.class,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            LoggUtils.e(TAG, volleyError);
                        }
                    },
                    new Response.Listener<BaseJsonBean>() {
                        @Override
                        public void onResponse(BaseJsonBean response) {
                            //更新UI
                            UIUtils.showToastSafe(response.getMsg());
                            // The countdown starts for any response passed to this listener,
                            // whatever its code, so the button locks while the server msg is
                            // shown.
                            mTimeCount.start();
                        }
                    });
        }
    }

    private void register() {
        String userName = mEt_username.getText().toString().trim();
        String password = mEt_password.getText().toString().trim();
        String rePassword = mEt_re_password.getText().toString().trim();

        String phoneNum = mEt_register_phone.getText().toString().trim();
        String authCode = mEt_register_auth.getText().toString().trim();
        // Emptiness of every field and the phone format are checked before the username and
        // password rules, and the two passwords are compared last, so e.g. an empty code is
        // reported before a bad username.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入用户名");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入密码");
        } else if (TextUtils.isEmpty(rePassword)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "重复密码不能为空");
        } else if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入手机号码");
        } else if (!StringUtils.isPhoneNumber(phoneNum)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "手机号码格式错误");

        } else if (TextUtils.isEmpty(authCode)) {

            ToastUtils.openToast(BaseApplication.getApplication(), "请输入验证码");
        } else if (!StringUtils.isUserName(userName)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "用户名长度为1-20位,并且必须含有字母");
        } else if (!StringUtils.isPWDFormatCorrect(password)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "密码长度为6-20位");
        } else if (!rePassword.equals(password)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "重复密码必须和登录密码保持一致");
        } else {
            // Phone, code, username and password are passed in this order, along with the current
            // time in milliseconds as a decimal string.
            LzfqApi.getInstance(getBaseActivity()).userReg(phoneNum, authCode, userName, password,
                    String.valueOf(System.currentTimeMillis()),
                    BaseJsonBean.class,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            LoggUtils.e(TAG, volleyError);
                        }
                    }, new Response.Listener<BaseJsonBean>() {
                        @Override
                        public void onResponse(BaseJsonBean response) {
                            UIUtils.showToastSafe("注册成功");
                            // onBackPressed closes this screen once the success toast is shown.
                            getBaseActivity().onBackPressed();
                        }
                    });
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
        /**
         * The TextView whose text and clickability the countdown controls; initView passes the
         * get-code button.
         */
        private TextView checking;

        public TimeCount(long millisInFuture, long countDownInterval, TextView checking) {
            super(millisInFuture, countDownInterval);
            this.checking = checking;
        }

        @Override
        public void onFinish() {
            // Once time runs out the button is clickable again with its starting label, so a new
            // code can be requested.
            mBtn_get_authcode.setText("点击获取");
            //设置倒计时结束之后的按钮样式
            checking.setText("点击获取");
            checking.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //设置倒计时中的按钮样式
            checking.setClickable(false); //防止重复点击
            // Seconds left use integer division, e.g. 45600 ms remaining shows 45秒后重新获取.
            checking.setText(millisUntilFinished / 1000 + "秒后重新获取");
            checking.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.blood_red));
        }
    }
}
