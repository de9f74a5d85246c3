/*
 * Asks for the trade password in a grid input before a bank card is added. When the grid is full,
 * the password is sent for checking, and a response opens ChooseBankFragment for a result, passing
 * the password under "psw". When that screen returns result 1 for this request, this screen goes
 * back too.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jungly.gridpasswordview.GridPasswordView;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 添加银行卡前验证交易密码，通过后选择银行
 */
public class CheckTradePwmFragment extends BaseFragment implements GridPasswordView.OnPasswordChangedListener {
    private static final String TAG = "CheckTradePwmFragment";
    /**
     * Request code that pairs the ChooseBankFragment launch with its result in onActivityResult.
     */
    private static final int BINDBANKCARD = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_check_trade_pwm, null);
            ((GridPasswordView) mView.findViewById(R.id.pswView)).setOnPasswordChangedListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.check_trade_password));
    }

    /**
     * Partial input triggers nothing; only a full-length entry is checked.
     */
    @Override
    public void onChanged(String psw) {
    }

    @Override
    public void onMaxLength(final String psw) {
        // Token and user id are read from preferences on each attempt. psw is final so the
        // response listener can put it in the bundle.
        LzfqApi.getInstance(getBaseActivity()).checkTradePwm(SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN),
                "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID), String.valueOf(System.currentTimeMillis()),
                psw, "0", BaseJsonBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure is only logged, and no screen opens.
                        LoggUtils.e(TAG, error);
                    }
                }, new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean response) {
                        // Any parsed response opens the chooser; the listener does not inspect a
                        // status field.
                        Bundle bundle = new Bundle();
                        bundle.putString("psw", psw);
                        // In a screen of its own, so the card chooser's result stays with it and
                        // recharge or withdraw are not handed an empty one.
                        ActivityUtils.startFragmentForResult(CheckTradePwmFragment.this, ChooseBankFragment.class.getName(), bundle, BINDBANKCARD);
                    }
                });
    }

    /** A card was added: back to the card list. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, including a cancel, leaves this screen open.
        if (requestCode == BINDBANKCARD && resultCode == 1) {
            getBaseActivity().onBackPressed();
        }
    }
}
