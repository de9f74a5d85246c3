/*
 * Shows a recharge screen where the user picks a bank card and enters an amount, and the code then
 * hands a payment request string to APPayAssistEx. onViewCreated caches the token and uid and
 * calls getMyBankCard, which labels the default card and stores its id in bankId. A card picked in
 * MyBankCardFragment comes back through onActivityResult and replaces both the label and bankId.
 * toCharge sends the amount and bankId to getTradeMenu and starts the payment with the returned
 * request. CreateOrderTask makes the same trade call synchronously on a background thread and
 * parses the raw JSON itself.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.allinpay.appayassistex.APPayAssistEx;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BankCardBean;
import com.synetia.lezhufenqi.bean.TradeMenuBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.JsonTools;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvRechargeWay;
    private EditText mEtRechargeAmount;
    /**
     * Request code for the card picker; onActivityResult only acts on results that carry it.
     */
    private static final int CHOOSEBANK = 1;
    /**
     * Sent as the chooseBank extra; nothing in this class reassigns it, so the picker always gets
     * true.
     */
    private Boolean mChoose = true;
    /**
     * mToken and mUid are filled in onViewCreated and read only by CreateOrderTask; getMyBankCard
     * and toCharge read preferences again on each call.
     */
    private String mToken;
    private String mUid;
    private ArrayList<BankCardBean.BankCardData.BankCard> mBankCards;
    /**
     * Id of the card to charge from. It stays 0 until the default-card response or a picker result
     * sets it, and whichever of those two writes happens last is the id that gets sent.
     */
    private long bankId;
    /**
     * Trimmed amount saved by toCharge; CreateOrderTask reads it from here, so it is null until
     * toCharge has run.
     */
    private String amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and listener wiring run only while mView is null, so a recreated fragment view
        // reuses the same widgets and listeners.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_recharge, null);
            mTvRechargeWay = (TextView) mView.findViewById(R.id.tv_recharge_way);
            mEtRechargeAmount = (EditText) mView.findViewById(R.id.et_recharge_amount);
            mTvRechargeWay.setOnClickListener(this);
            mView.findViewById(R.id.btn_next_step).setOnClickListener(this);
            mView.findViewById(R.id.tv_forget_password).setOnClickListener(this);

        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.recharge));
        mToken = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        // The uid is stored as a long and turned into its decimal string, e.g. 1025 becomes
        // "1025".
        mUid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
        getMyBankCard();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge_way:
                Bundle bundle = new Bundle();
                bundle.putBoolean("chooseBank", mChoose);
                ActivityUtils.startFragmentForResult(
                        this,
                        MyBankCardFragment.class.getName(),
                        bundle,
                        CHOOSEBANK);
                break;
            case R.id.btn_next_step:
                //充值
                toCharge();
                break;
            case R.id.tv_forget_password:
                ActivityUtils.startFragment(getBaseActivity(), ForgetTradePwmFragment.class.getName(), null);
                break;
        }
    }


    /**
     * Fetches the user's cards. Only a response code of 0 updates mBankCards, the label and
     * bankId, and a failed request changes nothing.
     */
    private void getMyBankCard() {
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
        LzfqApi.getInstance(getBaseActivity()).getMyBankCard(
                token,
                uid,
                String.valueOf(System.currentTimeMillis()),
                BankCardBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                },
                new Response.Listener<BankCardBean>() {
                    @Override
                    public void onResponse(BankCardBean response) {
                        if (response.getCode() == 0) {
                            mBankCards = response.getData().getBank_cards();
                            // Scans the whole list without stopping, so if several cards have
                            // is_default 1 the last one sets the label and bankId; if none does,
                            // both stay unchanged.
                            for (int i = 0; i < mBankCards.size(); i++) {
                                if (mBankCards.get(i).getIs_default() == 1) {
                                    // Label is the bank name plus the last four characters of the
                                    // card number, e.g. a number ending in 4321 gives Name(4321);
                                    // substring throws if the number has fewer than four
                                    // characters.
                                    String bankInfo = mBankCards.get(i).getBank_name() + "(" + mBankCards.get(i).getCard_no().substring(mBankCards.get(i).getCard_no().length() - 4) + ")";
                                    bankId = mBankCards.get(i).getId();
                                    mTvRechargeWay.setText(bankInfo);
                                }
                            }
                        }
                    }
                }
        );
    }
    /**
     * An empty amount stops here with a toast. Otherwise the amount is saved to the field and sent
     * with the current bankId, which is still 0 if no card was set.
     */
    private void toCharge(){
        this.amount = mEtRechargeAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请填写充值金额");
        } else {
            String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
            String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
            // The fixed 0 and 0L go with bankId and the amount text as typed; no numeric check
            // runs first, so any non-empty text is sent.
            LzfqApi.getInstance(getBaseActivity()).getTradeMenu(
                    token,
                    uid,
                    String.valueOf(System.currentTimeMillis()),
                    0,
                    0L,
                    bankId,
                    amount,
                    TradeMenuBean.class,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    },
                    new Response.Listener<TradeMenuBean>() {
                        @Override
                        public void onResponse(TradeMenuBean response) {
                            TradeMenuBean.TradeData data = response.getData();
                            String request = data.getRequest();
                            // The amount field is cleared before the payment UI starts, so
                            // returning here shows an empty amount.
                            mEtRechargeAmount.setText("");
                            APPayAssistEx.startPay(getBaseActivity(), request, "00");
                        }
                    });
        }
    }

    /**
     * Runs the trade request through a getTradeMenu overload that returns the body as a String, so
     * the blocking call stays off the main thread. onPostExecute then reads code, msg and
     * data.request on the main thread. The task takes mToken, mUid, bankId and amount from the
     * fragment at the moment it runs.
     */
    public class CreateOrderTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return LzfqApi.getInstance(getBaseActivity()).getTradeMenu(mToken, mUid, String.valueOf(System.currentTimeMillis()),
                    0, 0L, bankId, amount);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null body skips all handling, so neither a toast nor a payment follows.
            if (s != null) {
                JSONObject jsonObj = JsonTools.parseJson(s);
                int code = jsonObj.optInt("code");
                String msg = jsonObj.optString("msg");
                JSONObject data = jsonObj.optJSONObject("data");

                // Code 0 starts the payment with data.request, and any other code shows the
                // server's msg as a toast. A missing request key throws JSONException, which is
                // only printed.
                if (code == 0) {
                    try {
                        String request = data.getString("request");
                        APPayAssistEx.startPay(getBaseActivity(), request, "00");
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    if (code != 0) {
                        ToastUtils.openToast(BaseApplication.getApplication(), msg);
                    }
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSEBANK:
                // Only resultCode 1 counts as a pick; any other result keeps the previous bankId
                // and label. The returned extras must hold bankId, bankName and bankNum.
                if (resultCode == 1) {
                    Bundle bundle = data.getExtras();
                    bankId = bundle.getLong("bankId");
                    String bankName = bundle.getString("bankName");
                    String bankNum = bundle.getString("bankNum");
                    // Same label format as the default card, so bankNum needs at least four
                    // characters.
                    mTvRechargeWay.setText(bankName + "(" + bankNum.substring(bankNum.length() - 4) + ")");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
