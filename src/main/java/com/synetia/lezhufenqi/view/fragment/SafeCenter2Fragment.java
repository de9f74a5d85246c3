/*
 * Shows an account security screen and routes taps on its rows to other screens. The phone number
 * is read from shared preferences once, when the fragment object is created. The certification
 * status and trade-password flag are read again on view creation and on every resume, so values
 * saved by other screens show when the user returns. Clicks go through one onClick that starts
 * other fragments with ActivityUtils.startFragment. The trade-password row picks its target from
 * isSetup, and the certification label opens a screen only for some status values.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

public class SafeCenter2Fragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read at construction and never reread in this class, so a number saved later shows only in a
     * new instance of the fragment.
     */
    private String mMobile = SharePreferencesHelper.read(BaseApplication.getApplication(), AppContants.MOBILE);
    private int mAuthStatus;
    private TextView mTvTradePassword, mTvCertStatus;//交易密码是否设置了
    /**
     * Set true when the stored TRADEPWM string is non-empty or the stored "setTrade" int is
     * non-zero. Nothing here sets it back to false.
     */
    private boolean isSetup = false;

    public SafeCenter2Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept across view recreation, so finding views and wiring listeners run only on
        // the first inflate.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_safecenter_2, null);
            TextView tvMobile = (TextView) mView.findViewById(R.id.tv_mobile);
            tvMobile.setText(mMobile);
            mTvTradePassword = (TextView) mView.findViewById(R.id.tv_trade_password);
            mTvCertStatus = (TextView) mView.findViewById(R.id.tv_cert_status);
            mTvCertStatus.setOnClickListener(this);
            mView.findViewById(R.id.rl_tel).setOnClickListener(this);
            mView.findViewById(R.id.rl_login_password).setOnClickListener(this);
            mView.findViewById(R.id.rl_transaction_password).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.safe_center));
        String tradePwm = SharePreferencesHelper.read(getBaseActivity(), AppContants.TRADEPWM);
        if (!TextUtils.isEmpty(tradePwm)) {
            isSetup = true;
        }
        // 读取本地保存的信息
        getInformation();

        // Status 0 to 3 picks a label; any other value leaves the label's current text. For
        // example, a stored 2 shows 认证通过.
        switch (mAuthStatus) {
            case 0:
                mTvCertStatus.setText("立即认证");
                break;
            case 1:
                mTvCertStatus.setText("提交认证");
                break;
            case 2:
                mTvCertStatus.setText("认证通过");
                break;
            case 3:
                mTvCertStatus.setText("认证不通过");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 读取本地保存的信息
        getInformation();

        // Repeats the mapping so a status saved by the certification screen is shown on return.
        switch (mAuthStatus) {
            case 0:
                mTvCertStatus.setText("立即认证");
                break;
            case 1:
                mTvCertStatus.setText("提交认证");
                break;
            case 2:
                mTvCertStatus.setText("认证通过");
                break;
            case 3:
                mTvCertStatus.setText("认证不通过");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_tel:// 手机号码
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mMobile);
                ActivityUtils.startFragment(getBaseActivity(), MobileFragment.class.getName(), bundle);
                break;
            case R.id.rl_login_password:// 登录密码
                ToastUtils.openToast(BaseApplication.getApplication(), "登录密码");
                ActivityUtils.startFragment(getBaseActivity(), ReSetPwmFragment.class.getName(), null);
                break;
            case R.id.rl_transaction_password://交易密码
                // Opens the change screen once a trade password counts as set, and the set-up
                // screen otherwise.
                if (isSetup) {
                    ActivityUtils.startFragment(getBaseActivity(), ChangeTradePwmFragment.class.getName(), null);
                } else {
                    ActivityUtils.startFragment(getBaseActivity(), SetTradePWMFragment.class.getName(), null);
                }
                break;
            case R.id.tv_cert_status:// 个人信息认证
                // Only status 0 (not started) or 3 (rejected) opens the certification form.
                // Statuses 1 and 2 return without doing anything.
                if (mAuthStatus == 0 || mAuthStatus == 3) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "到个人认证页面");
                    ActivityUtils.startFragment(getBaseActivity(), PersonalInfoCertFragment.class.getName(), null);
                } else {
                    return;
                }
                break;
        }
    }

    /**
     * 获取需要的信息
     */
    private void getInformation() {
        mAuthStatus = SharePreferencesHelper.readInt(BaseApplication.getApplication(), "authStatus");
        int setTrade = SharePreferencesHelper.readInt(BaseApplication.getApplication(), "setTrade");
        // A zero shows the "not set up" text. A non-zero value leaves the label as it is and marks
        // the password as set, but a zero does not clear an earlier true.
        if (setTrade == 0) {
            mTvTradePassword.setText(BaseApplication.getApplication().getResources().getString(R.string.have_not_set_up));
        }else {
            isSetup = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
