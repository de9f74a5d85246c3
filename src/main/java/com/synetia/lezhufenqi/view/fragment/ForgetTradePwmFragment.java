/*
 * First step of resetting a trade password: it collects the real name, ID card number and mobile
 * number, checks them, and opens ResetTradePwmFragment.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.StringUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

/**
 * 忘记交易密码  第一步
 */
public class ForgetTradePwmFragment extends BaseFragment implements View.OnClickListener {
    private EditText mEtRealName;
    private EditText mEtIdNum;
    private EditText mEtMobile;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and listener setup run only while mView is null, so repeated calls keep the
        // same fields.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_forget_trade_pwm, null);
            mEtRealName = (EditText)mView.findViewById(R.id.et_real_name);
            mEtIdNum = (EditText)mView.findViewById(R.id.et_id_card_num);
            mEtMobile = (EditText)mView.findViewById(R.id.et_mobile);
            mView.findViewById(R.id.btn_next_step).setOnClickListener(this);

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                nextStep();
                break;

        }

    }

    private void nextStep() {
        String realName = mEtRealName.getText().toString().trim();
        String idNum = mEtIdNum.getText().toString().trim();
        String mobile = mEtMobile.getText().toString().trim();

        // Emptiness is checked for all three fields before any format check, so a blank mobile is
        // reported ahead of a malformed ID number.
        if (TextUtils.isEmpty(realName)){
            ToastUtils.openToast(BaseApplication.getApplication(),"请输入真实姓名");
            return;
        }

        if (TextUtils.isEmpty(idNum)){
            ToastUtils.openToast(BaseApplication.getApplication(),"请输入身份证号");
            return;
        }

        if (TextUtils.isEmpty(mobile)){
            ToastUtils.openToast(BaseApplication.getApplication(),"请输入手机号码");
            return;
        }

        if (!(StringUtils.isCard_id(idNum))){
            ToastUtils.openToast(BaseApplication.getApplication(),"身份证号码格式不正确");
            return;
        }
        if (!(StringUtils.isPhoneNumber(mobile))){
            ToastUtils.openToast(BaseApplication.getApplication(),"手机号码格式不正确");
            return;
        }

        // Each value is stored under its AppContants key before navigating; this is the only way
        // this step hands them on, since startFragment is given null arguments.
        SharePreferencesHelper.setString(getBaseActivity(),AppContants.REALNAME,realName);
        SharePreferencesHelper.setString(getBaseActivity(),AppContants.IDNUM,idNum);
        SharePreferencesHelper.setString(getBaseActivity(),AppContants.MOBILENUM,mobile);
        ActivityUtils.startFragment(getBaseActivity(),ResetTradePwmFragment.class.getName(),null);

    }


}
