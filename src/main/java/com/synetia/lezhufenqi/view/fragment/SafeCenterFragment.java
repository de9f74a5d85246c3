/*
 * Shows a security screen whose six rows are wired to one click handler that only displays a toast
 * naming the tapped row. The layout is inflated once and kept in mView for later view creations,
 * and the title is set when the view is created.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

public class SafeCenterFragment extends BaseFragment implements View.OnClickListener {
    public SafeCenterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflate and listener wiring run only the first time, because mView is kept and
        // reused.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_safecenter, null);
            mView.findViewById(R.id.rl_real_name_certification).setOnClickListener(this);
            mView.findViewById(R.id.rl_school_certification).setOnClickListener(this);
            mView.findViewById(R.id.rl_bind_bankcard).setOnClickListener(this);
            mView.findViewById(R.id.rl_tel).setOnClickListener(this);
            mView.findViewById(R.id.rl_login_password).setOnClickListener(this);
            mView.findViewById(R.id.rl_transaction_password).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.safe_center));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Each branch only shows a toast, and none of them opens another screen, so tapping a row
        // never leaves this fragment.
        switch (v.getId()) {
            case R.id.rl_real_name_certification:// 实名认证
                ToastUtils.openToast(BaseApplication.getApplication(), "跳转到实名认证页面");
                break;
            case R.id.rl_school_certification:// 在校认证
                ToastUtils.openToast(BaseApplication.getApplication(), "跳转到在校认证");
                break;
            case R.id.rl_bind_bankcard:// 绑定银行卡
                ToastUtils.openToast(BaseApplication.getApplication(), "跳转到绑定银行卡页面");
                break;
            case R.id.rl_tel:// 手机号码
                ToastUtils.openToast(BaseApplication.getApplication(), "手机号码");
                break;
            case R.id.rl_login_password:// 登录密码
                ToastUtils.openToast(BaseApplication.getApplication(), "登录密码");
                break;
            case R.id.rl_transaction_password://交易密码
                ToastUtils.openToast(BaseApplication.getApplication(), "交易密码");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
