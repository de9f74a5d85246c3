/*
 * Shows the account overview screen and reacts to three taps. Recharge and withdraw only show a
 * toast. Safe exit writes false to the stored login flag and then leaves the screen through the
 * activity's back handling. The layout is inflated once and kept in mView; onViewCreated then sets
 * the navigation title and the right button's text.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 账户总览界面
 */
public class AccountOverviewFragment extends BaseFragment implements View.OnClickListener{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because mView survives later onCreateView calls, inflation and the three click listeners
        // happen only on the first call; later calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_account_overview, null);

            mView.findViewById(R.id.btn_safe_exit).setOnClickListener(this);
            mView.findViewById(R.id.rl_recharge).setOnClickListener(this);
            mView.findViewById(R.id.rl_withdraw_cash).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.account_overview));
        mBtnRight.setText(R.string.financial_details);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recharge:
                ToastUtils.openToast(BaseApplication.getApplication(),"充值");
                break;
            case R.id.rl_withdraw_cash:
                ToastUtils.openToast(BaseApplication.getApplication(), "提现");
                break;
            case R.id.btn_safe_exit:
                // The login flag is stored as false before going back, so any later read of
                // KEY_IS_LOGIN sees the user as logged out.
                SharePreferencesHelper.setBoolean(getBaseActivity(), AppContants.KEY_IS_LOGIN,false);
                getBaseActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
