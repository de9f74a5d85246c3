/*
 * Resets a login password through a phone verification code. Tapping the code button checks the
 * phone number and requests a code. When any reply arrives, a 90-second TimeCount starts that
 * disables the button and shows the seconds left. Submit checks the four fields in a fixed order
 * and stops at the first failure with a toast. Otherwise it sends the new password, phone, code
 * and a timestamp, and only a reply code of 0 shows success.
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
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.StringUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.utils.UIUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 忘记密码
 * 修改登录密码
 */
public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ForgetPasswordFragment";
    private EditText mEtNewPassword;
    private EditText mEtReNewPassword;
    private EditText mEtPhone;
    private EditText mEtAuthCode;
    private TextView mBtnGetAuthcode;

    private TimeCount mTimeCount;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_forget_password, null);
            mEtNewPassword = (EditText)mView.findViewById(R.id.et_new_password);
            mEtReNewPassword = (EditText)mView.findViewById(R.id.et_re_new_password);
            mEtPhone = (EditText)mView.findViewById(R.id.et_phone);
            mEtAuthCode = (EditText)mView.findViewById(R.id.et_auth_code);
            mBtnGetAuthcode = (TextView)mView.findViewById(R.id.btn_click_get);
            mBtnGetAuthcode.setOnClickListener(this);

            mView.findViewById(R.id.btn_submit).setOnClickListener(this);

            // 90000 ms with 1000 ms ticks gives a 90-second countdown; one timer is made per view
            // and restarted for each code request.
            mTimeCount = new TimeCount(90000,1000,mBtnGetAuthcode);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.set_password));
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        switch (v.getId()){
            case R.id.btn_submit:
                submit();
                break;

            case R.id.btn_click_get:
                getAuthcode();
                break;
        }
    }

    private void getAuthcode() {

        String phoneNum = mEtPhone.getText().toString().trim();

        //手机号没有输，提示输入手机号
        if (TextUtils.isEmpty(phoneNum)){
            ToastUtils.openToast(BaseApplication.getApplication(),"请输入手机号码");
            return;
        }

        //手机号错误
        if (!StringUtils.isPhoneNumber(phoneNum)){
            ToastUtils.openToast(BaseApplication.getApplication(),"手机号码格式错误");
            return;
        }

        // Sends a timestamp, the phone number and the fixed value "1"; a failure is only logged
        // and leaves the button clickable.
        LzfqApi.getInstance(getBaseActivity()).verify(String.valueOf(System.currentTimeMillis()),
                phoneNum,
                "1", BaseJsonBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoggUtils.e(TAG,error);
            }
        }, new Response.Listener<BaseJsonBean>() {
            @Override
            public void onResponse(BaseJsonBean response) {
                // The countdown starts on any reply, whatever message the server returns, because
                // the reply code is not checked here.
                UIUtils.showToastSafe(response.getMsg());
                mTimeCount.start();
            }
        });
    }

    private void submit(){
        String newPassword = mEtNewPassword.getText().toString().trim();
        String reNewPassword = mEtReNewPassword.getText().toString().trim();
        String phoneNum = mEtPhone.getText().toString().trim();
        String authCode = mEtAuthCode.getText().toString().trim();


        // 新密码没有输，提示输入密码
        if (TextUtils.isEmpty(newPassword)){
            ToastUtils.openToast(BaseApplication.getApplication(),"请输入新密码");
            return;
        }

        // 重复新密码没有输，提示要填写确认密码
        if (TextUtils.isEmpty(reNewPassword)){
            ToastUtils.openToast(BaseApplication.getApplication(),"重复新密码不能为空");
            return;
        }

        //手机号没有输，提示输入手机号
        if (TextUtils.isEmpty(phoneNum)){
            ToastUtils.openToast(BaseApplication.getApplication(),"请输入手机号码");
            return;
        }


        // 验证码没有输，提示输入验证码
        if (TextUtils.isEmpty(authCode)){
            ToastUtils.openToast(BaseApplication.getApplication(),"请输入验证码");
            return;
        }

        //新密码错误
        if (!StringUtils.isPWDFormatCorrect(newPassword)){
            ToastUtils.openToast(BaseApplication.getApplication(),"密码长度为6-20");
            return;
        }

        //新密码 和 重复新密码不一样
        if (!newPassword.equals(reNewPassword)){
            ToastUtils.openToast(BaseApplication.getApplication(),"重复新密码必须和新密码保持一致");
            return;
        }

        //手机号错误
        if (!StringUtils.isPhoneNumber(phoneNum)){
            ToastUtils.openToast(BaseApplication.getApplication(),"手机号码格式错误");
            return;
        }

        // Arguments go in the order the API method takes them: new password, phone, code, then a
        // timestamp.
        LzfqApi.getInstance(getBaseActivity()).ForgetPassword(
                newPassword,
                phoneNum,
                authCode,
                String.valueOf(System.currentTimeMillis()),
                BaseJsonBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        LoggUtils.e(TAG,error);
                    }
                }, new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean response) {
                        // A non-zero code gives no feedback, and the screen stays open even on
                        // success.
                        if (response.getCode() == 0){
                            ToastUtils.openToast(BaseApplication.getApplication(),"设置密码成功");
                        }
                    }
                });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Each tick disables the code button and shows the seconds left; finish restores the label and
     * makes the button clickable again.
     */
    class TimeCount extends CountDownTimer {
        private TextView checking;

        public TimeCount(long millisInFuture, long countDownInterval, TextView checking) {
            super(millisInFuture, countDownInterval);
            this.checking = checking;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            checking.setText("点击获取");
            checking.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            checking.setClickable(false);
            // Integer division drops the remainder, so 45500 ms left shows 45.
            checking.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }


}
