/*
 * Installment screen with two tabs that swap pages in one container: index 0 shows
 * ToPaymentFragment and any other index shows PaidOffFragment.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.view.base.TabFragment;

/**
 * 我的分期：待还款与已结清两个标签
 */
public class MyPaymentFragment extends TabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_payment, null);
            // This order fixes the indexes showPage receives: to-pay is 0 and paid-off is 1.
            initTabs(new int[]{R.id.tv_tab_to_pay, R.id.tv_tab_paid_off});
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.my_payment));
    }

    @Override
    protected void showPage(int index) {
        // Only index 0 is tested, so any other index opens the paid-off list. Neither page gets
        // arguments.
        replaceFragment(index == 0 ? ToPaymentFragment.class : PaidOffFragment.class, null, R.id.fl_container);
    }
}
