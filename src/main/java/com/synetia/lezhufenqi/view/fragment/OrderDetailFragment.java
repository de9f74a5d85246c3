/*
 * Shows the order detail layout and answers taps on its five controls with a toast each.
 * onCreateView inflates the layout only when no view exists yet and registers this fragment as the
 * click listener on the logistics row and on the refund, prolong, check-logistics and
 * confirm-receive buttons. onViewCreated sets the navigation title before passing on to the base
 * class. In onClick each control shows a message, and only check-logistics also opens
 * LogisticsFragment through ActivityUtils.startFragment, with no arguments.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {


    public OrderDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            // Inflated once per fragment instance; a later call reuses mView together with the
            // listeners already set on it.
            mView = inflater.inflate(R.layout.fragment_orderdetail,
                    null);
            mView.findViewById(R.id.rl_logistics).setOnClickListener(this);
            mView.findViewById(R.id.btn_refund).setOnClickListener(this);
            mView.findViewById(R.id.btn_prolong).setOnClickListener(this);
            mView.findViewById(R.id.btn_check_logistics).setOnClickListener(this);
            mView.findViewById(R.id.btn_confirm_receive).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.order_detail));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Ids not registered above fall to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.rl_logistics:
                ToastUtils.openToast(BaseApplication.getApplication(),"跳转到物流详情页面");
                break;
            case R.id.btn_refund:
                ToastUtils.openToast(BaseApplication.getApplication(),"跳转到退款页面");
                break;
            case R.id.btn_confirm_receive:
                ToastUtils.openToast(BaseApplication.getApplication(),"确认收货");
                break;
            case R.id.btn_check_logistics:
                ToastUtils.openToast(BaseApplication.getApplication(),"跳转到物流详情页面");
                // The toast is shown first and LogisticsFragment is then started; no order data is
                // handed over to it.
                ActivityUtils.startFragment(getBaseActivity(), LogisticsFragment.class.getName(), null);
                break;
            case R.id.btn_prolong:
                ToastUtils.openToast(BaseApplication.getApplication(),"延长收货");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
