/*
 * Shows the withdrawable balance, preselects the default bank card, and submits a cash withdrawal.
 * onViewCreated reads the balance from shared preferences and requests the user's bank cards; a
 * card reply and the card picker's result each write the shared bankId field and the card label.
 * Whichever of these writes last decides the card. Submitting sends the token, the user id, a
 * millisecond timestamp, that bankId, the amount and the trade password to LzfqApi.withDraw.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BankCardBean;
import com.synetia.lezhufenqi.bean.BaseJsonBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import java.util.ArrayList;

public class WithdrawCashFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Serves as the request code for the card picker, and onActivityResult also accepts only this
     * value as the result code.
     */
    private static final int CHOOSEBANK = 1;
    private TextView mTvAvailableBalance;
    private EditText mEtWithdrawAmount;
    private EditText mEtpsw;
    private TextView mTvChooseBank;
    /**
     * Always true here; it is sent to the card picker as the "chooseBank" extra.
     */
    private Boolean mChoose = true;
    private ArrayList<BankCardBean.BankCardData.BankCard> mBankCards;
    /**
     * Stays 0 until a default card arrives or a card is picked, so a withdrawal submitted before
     * either sends 0.
     */
    private long bankId;

    public WithdrawCashFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is kept across view recreation, so the layout is inflated and the three click
        // listeners are attached only the first time.
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_withdraw_cash, null);
            mTvAvailableBalance = (TextView) mView.findViewById(R.id.tv_available_balance);
            mEtWithdrawAmount = (EditText) mView.findViewById(R.id.et_withdraw_amount);
            mEtpsw = (EditText) mView.findViewById(R.id.et_trade_password);
            mTvChooseBank = (TextView) mView.findViewById(R.id.tv_withdraw_choose);
            mTvChooseBank.setOnClickListener(this);
            mView.findViewById(R.id.btn_submit).setOnClickListener(this);
            mView.findViewById(R.id.tv_forget_password).setOnClickListener(this);
        }
        // The super call's return value is ignored; the cached mView is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.withdraw_cash));
        String availBalance = SharePreferencesHelper.read(BaseApplication.getApplication(), AppContants.AVAILABLE_BALANCE);
        // A stored value of "100.00" displays as 可提现金额:100.00元.
        mTvAvailableBalance.setText("可提现金额:" + availBalance + "元");
        // Runs each time the view is created, so returning to this screen reloads the cards and
        // reapplies the default.
        getMyBankCard();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                withdrawCash();
                break;
            case R.id.tv_withdraw_choose:
                Bundle bundle = new Bundle();
                bundle.putBoolean("chooseBank", mChoose);
                ActivityUtils.startFragmentForResult(this, MyBankCardFragment.class.getName(), bundle, CHOOSEBANK);
                break;
            case R.id.tv_forget_password:
                ActivityUtils.startFragment(getBaseActivity(), ForgetTradePwmFragment.class.getName(), null);
                break;
        }
    }

    /**
     * Network errors are ignored, so on failure the label and bankId keep their previous values.
     */
    private void getMyBankCard() {
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        // The stored long user id becomes a string through concatenation, for example 42 becomes
        // "42".
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
        LzfqApi.getInstance(getBaseActivity()).getMyBankCard(token, uid, System.currentTimeMillis() + "", BankCardBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, new Response.Listener<BankCardBean>() {
            @Override
            public void onResponse(BankCardBean bankCardBean) {
                // Each card with is_default 1 sets the label and bankId, so if several are marked
                // default the last one wins. With none, nothing changes.
                if (bankCardBean.getCode() == 0) {
                    mBankCards = bankCardBean.getData().getBank_cards();
                    for (int i = 0; i < mBankCards.size(); i++) {
                        if (mBankCards.get(i).getIs_default() == 1) {
                            // The label is the bank name followed by the last four characters of
                            // the card number. For example, a card number of 12345678 gives
                            // "name(5678)".
                            String bankInfo = mBankCards.get(i).getBank_name() + "(" + mBankCards.get(i).getCard_no().substring(mBankCards.get(i).getCard_no().length() - 4) + ")";
                            bankId = mBankCards.get(i).getId();
                            mTvChooseBank.setText(bankInfo);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSEBANK:
                // Both the request code and the result code must equal 1. Any other result, such
                // as a plain back press, leaves the current card in place.
                if (resultCode == CHOOSEBANK) {
                    Bundle bundle = data.getExtras();
                    bankId = bundle.getLong("bankId");
                    String bankName = bundle.getString("bankName");
                    String bankNum = bundle.getString("bankNum");
                    // Builds the same name(last four) label as the default-card path, here from
                    // the picker's bankNum extra.
                    mTvChooseBank.setText(bankName + "(" + bankNum.substring(bankNum.length() - 4) + ")");
                }
                break;
        }
    }

    /**
     * The password is checked before the amount, so only one toast shows at a time. The amount is
     * sent as trimmed text with no numeric or balance check here. A refused withdrawal shows the
     * server's msg, toasted by the request, and a failed one the network message.
     */
    private void withdrawCash() {
        String password = mEtpsw.getText().toString().trim();
        String amount = mEtWithdrawAmount.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入交易密码");
        } else if (TextUtils.isEmpty(amount)) {
            ToastUtils.openToast(BaseApplication.getApplication(), "请输入提现金额");
        } else {
            // Uses the same token and user-id lookup as getMyBankCard.
            String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
            String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
            LzfqApi.getInstance(getBaseActivity()).withDraw(token, uid, System.currentTimeMillis() + "", bankId, amount, password, BaseJsonBean.class, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A refusal comes as ParseError after its msg has been toasted.
                    if (!(volleyError instanceof ParseError)) {
                        ToastUtils.openToast(BaseApplication.getApplication(), "网络不给力，请检查网络连接");
                    }
                }
            }, new Response.Listener<BaseJsonBean>() {
                @Override
                public void onResponse(BaseJsonBean baseJsonBean) {
                    // Only code 0 gets the success toast here. The fields are not cleared and the
                    // balance text is not refreshed.
                    if (baseJsonBean.getCode() == 0) {
                        ToastUtils.openToast(BaseApplication.getApplication(), "提现成功");
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
