/*
 * Order list with three tabs. Each tab shows an OrderFragment2 in the container, given the order
 * status to filter by.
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
 * 我的订单：待发货、已发货、已完成三个标签，每个是一个按状态过滤的 OrderFragment2
 */
public class MyOrdersFragment extends TabFragment {
    /** 订单状态：0 等待发货, 3 已发货, 4 已完成 */
    private static final int[] STATUS = {0, 3, 4};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_orders, null);
            // The tab ids follow the order of STATUS: index 0 is waiting, 1 is shipped and 2 is
            // done.
            initTabs(new int[]{R.id.tv_tab_wait, R.id.tv_tab_shipped, R.id.tv_tab_done});
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.my_orders));
    }

    @Override
    protected void showPage(int index) {
        Bundle args = new Bundle();
        // The tab index picks the status by position, so tab 1 sends 3. An index past 2 throws
        // ArrayIndexOutOfBoundsException, so the tab ids and STATUS must keep the same length.
        args.putInt("status", STATUS[index]);
        replaceFragment(OrderFragment2.class, args, R.id.fl_container);
    }
}
