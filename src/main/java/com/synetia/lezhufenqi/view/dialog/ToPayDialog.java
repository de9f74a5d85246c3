/*
 * Password dialog for paying one period's amount, with the same flow as the payoff dialog. It
 * shows the amount, fetches the available balance and sends the payment when the password grid is
 * full. Token and uid come from preferences before either request is made. On code 0 it shows a
 * success toast, posts a PaySuccessEvent with no payload and closes; any other reply keeps it
 * open.
 */
package com.synetia.lezhufenqi.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jungly.gridpasswordview.GridPasswordView;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.PaySuccessEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 去还款
 */
public class ToPayDialog extends Dialog implements View.OnClickListener,GridPasswordView.OnPasswordChangedListener {

    /**
     * Set in initView and filled by the getInformation response, so the view must be bound before
     * initData starts that request.
     */
    private TextView mTvAvailBalance;
    /**
     * Displayed after ￥ and passed unchanged to toPay as the amount to pay.
     */
    private String mPeriodMoney;
    /**
     * Sent with the payment request; unlike the payoff flow, the success event does not carry it.
     */
    private long mId;
    private String mToken;
    private String mUid;

    public ToPayDialog(Context context, String periodMoney, long id) {
        super(context, R.style.style_with_space_dialog);

        mPeriodMoney = periodMoney;
        mId = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the payoff layout, so the period amount is shown in that layout's tv_remain_money
        // view.
        setContentView(R.layout.dialog_paidoff);

        // Outside touches do nothing; the back key can still cancel, since setCancelable keeps its
        // default.
        setCanceledOnTouchOutside(false); // 外部点击事件

        initView();

        initData();
    }

    private void initView() {
        ImageView ivDismiss = (ImageView) findViewById(R.id.iv_dismiss);

        GridPasswordView mGridPasswordView = (GridPasswordView) findViewById(R.id.pswView);
        TextView tvRemainMoney = (TextView) findViewById(R.id.tv_remain_money);
        tvRemainMoney.setText("￥"+mPeriodMoney);
        mTvAvailBalance = (TextView) findViewById(R.id.tv_available_balance);
        ivDismiss.setOnClickListener(this);
        mGridPasswordView.setOnPasswordChangedListener(this);
    }

    private void initData() {
        mToken = SharePreferencesHelper.read(getContext(), AppContants.TOKEN);
        // The uid is stored as a long and sent as text built by concatenation.
        mUid = ""+SharePreferencesHelper.readLong(getContext(), AppContants.UID);
        getInformation();
    }

    /**
     * Only a complete password matters, so intermediate changes are ignored.
     */
    @Override
    public void onChanged(String psw) {

    }

    @Override
    public void onMaxLength(String psw) {
        // Runs every time the grid fills, so each full entry sends another payment request.
        toPay(psw);
    }

    private void toPay(final String psw) {

        // The millisecond clock is sent as text, together with the id, the period amount and the
        // entered password.
        LzfqApi.getInstance(getContext()).toPay(mToken,
                mUid,
                String.valueOf(System.currentTimeMillis()),
                mId,
                mPeriodMoney,
                psw,
                BaseJsonBean.class,
                new Response.ErrorListener() {
                    // On a network error the user is told so, and the dialog stays open. A refusal
                    // (ParseError) has had its msg toasted by the request.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (!(volleyError instanceof ParseError)) {
                            ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                        }
                    }
                },

                new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean baseJsonBean) {
                        // Other codes get no handling here, so the dialog stays open.
                        if (baseJsonBean.getCode() == 0){
                            ToastUtils.openToast(BaseApplication.getApplication(),"还款成功");
                            EventBus.getDefault().post(new PaySuccessEvent());
                            ToPayDialog.this.dismiss();
                        }
                    }
                });
    }

    /**
     * Shows the available balance only on code 0; failures are ignored and the label keeps its
     * layout text.
     */
    private void getInformation() {
        LzfqApi.getInstance(getContext()).getInformation(mToken, mUid, String.valueOf(System.currentTimeMillis()),BaseJsonBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Response.Listener<BaseJsonBean>() {
                    @Override
                    public void onResponse(BaseJsonBean baseJsonBean) {
                        if (baseJsonBean.getCode() == 0){
                            mTvAvailBalance.setText("可用余额:"+baseJsonBean.getData().getCrash());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The switch handles only the close icon.
        switch (view.getId()){
            case R.id.iv_dismiss:
               dismiss();
                break;
        }
    }
}
