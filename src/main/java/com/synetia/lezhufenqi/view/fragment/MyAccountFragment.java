/*
 * Account home screen: shows the user name and avatar saved in preferences and sends each of five
 * rows to its own screen. All rows share one click listener, and onClick switches on the view id.
 * The purse row passes two stored balances to MyPurseFragment as strings; the other rows open
 * their screens with no arguments.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 我的账户：登录时保存的用户名和头像，以及钱包、订单、分期、安全中心、设置的入口
 */
public class MyAccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every id here gets this fragment as its click listener. An id added here also needs a case
     * in onClick, or clicks on it do nothing.
     */
    private static final int[] ROWS = {R.id.rl_my_purse, R.id.rl_my_orders, R.id.rl_my_payment, R.id.rl_safe_center, R.id.rl_set_up};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_account, null);
            for (int id : ROWS) {
                mView.findViewById(id).setOnClickListener(this);
            }
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.my_account));
        ((TextView) mView.findViewById(R.id.tv_user_name)).setText(SharePreferencesHelper.read(getBaseActivity(), AppContants.USERNAME));
        String head = SharePreferencesHelper.read(getBaseActivity(), AppContants.HEADPIC);
        // An empty or null avatar URL skips the load and leaves the layout's image in place.
        if (!TextUtils.isEmpty(head)) {
            ImageLoader.getInstance().displayImage(head, (ImageView) mView.findViewById(R.id.iv_head));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_my_purse:
                Bundle bundle = new Bundle();
                // CREDIT_BALANCE goes under "money" and AVAILABLE_BALANCE under "cash".
                bundle.putString("money", SharePreferencesHelper.read(getBaseActivity(), AppContants.CREDIT_BALANCE));
                bundle.putString("cash", SharePreferencesHelper.read(getBaseActivity(), AppContants.AVAILABLE_BALANCE));
                ActivityUtils.startFragment(getBaseActivity(), MyPurseFragment.class.getName(), bundle);
                break;
            case R.id.rl_my_orders:
                ActivityUtils.startFragment(getBaseActivity(), MyOrdersFragment.class.getName(), null);
                break;
            case R.id.rl_my_payment:
                ActivityUtils.startFragment(getBaseActivity(), MyPaymentFragment.class.getName(), null);
                break;
            case R.id.rl_safe_center:
                ActivityUtils.startFragment(getBaseActivity(), SafeCenter2Fragment.class.getName(), null);
                break;
            case R.id.rl_set_up:
                ActivityUtils.startFragment(getBaseActivity(), SetUpFragment.class.getName(), null);
                break;
        }
    }
}
