/*
 * Shows the bound phone number from the "mobile" argument and has a button that opens
 * ChangeMobileFragment for a result. When that screen returns result 1 with a "mobile" extra, the
 * label shows the new number and the number is saved to preferences under MOBILE. The label is set
 * from the argument only on first inflation, so later changes reach it only through
 * onActivityResult.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 绑定的手机号：参数 "mobile"，可更换（ChangeMobileFragment 以结果 1 和 "mobile" 返回新号码）
 */
public class MobileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Serves as both the request code and the expected result code.
     */
    private static final int CHANGENUM = 1;
    private TextView mTvMobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_mobile, null);
            mTvMobile = (TextView) mView.findViewById(R.id.tv_mobile);
            // getArguments() must be non-null here, so this fragment has to be started with a
            // "mobile" argument.
            mTvMobile.setText(getArguments().getString("mobile"));
            mView.findViewById(R.id.btn_change_mobile).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.mobile));
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startFragmentForResult(this, ChangeMobileFragment.class.getName(), null, CHANGENUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGENUM && resultCode == CHANGENUM) {
            // data is used without a null check, so a result of 1 must come with an intent.
            String mobile = data.getStringExtra("mobile");
            mTvMobile.setText(mobile);
            // The security centre shows the saved number.
            SharePreferencesHelper.setString(getBaseActivity(), AppContants.MOBILE, mobile);
        }
    }
}
