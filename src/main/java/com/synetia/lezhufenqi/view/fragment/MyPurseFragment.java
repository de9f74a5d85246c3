/*
 * Shows two balance amounts passed in as arguments and routes taps to the recharge, withdrawal,
 * bank card and transaction detail screens. onCreate reads the strings under money and cash,
 * onCreateView inflates the layout once and finds the two text views, and onViewCreated, which
 * runs after both, sets the title, the right navigation button and the two texts. onClick opens
 * the matching fragment through ActivityUtils.startFragment with no arguments.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 我的银包
 */
public class MyPurseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shown as the credit balance; read from the argument key money.
     */
    private String money;
    /**
     * Shown as the available balance; read from the argument key cash.
     */
    private String cash;

    private TextView mTvCreditBalance;
    private TextView mTvAvailableBalance;

    public MyPurseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle; a missing key yields a null
        // string.
        Bundle bundle=getArguments();
        money=bundle.getString("money");
        cash=bundle.getString("cash");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up only on first inflation; the text views are filled later in
        // onViewCreated, which relies on them having been found here.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_purse, null);
            mTvCreditBalance=(TextView)mView.findViewById(R.id.tv_credit_balance);
            mTvAvailableBalance=(TextView)mView.findViewById(R.id.tv_available_balance);
            mView.findViewById(R.id.rl_recharge).setOnClickListener(this);
            mView.findViewById(R.id.rl_withdraw_cash).setOnClickListener(this);
            mView.findViewById(R.id.rl_bankcard).setOnClickListener(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.my_purse));
        // The right navigation button, supplied by the base class, is labelled as deal detail and
        // handled in onClick under R.id.btn_right.
        mBtnRight.setText(BaseApplication.getApplication().getResources().getString(R.string.deal_detail));
        mBtnRight.setOnClickListener(this);
        mTvCreditBalance.setText(money);
        mTvAvailableBalance.setText(cash);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recharge:
                ActivityUtils.startFragment(getBaseActivity(), RechargeFragment.class.getName(), null);
                break;
            case R.id.rl_withdraw_cash:
                ActivityUtils.startFragment(getBaseActivity(), WithdrawCashFragment.class.getName(), null);
                break;
            case R.id.rl_bankcard:
                ActivityUtils.startFragment(getBaseActivity(), MyBankCardFragment.class.getName(), null);
                break;
            case R.id.btn_right:
                // The right navigation button leads to the paged transaction list.
                ActivityUtils.startFragment(getBaseActivity(), MyPurseDetailFragment.class.getName(), null);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
