/*
 * Lists the user's bank cards in one of two modes, chosen by the "chooseBank" argument. In choose
 * mode, a tapped card's id, bank name and number go back to the caller as result 1 and the screen
 * closes. Otherwise the card is posted as a sticky BankCardDetailEvent and BankCardDetailFragment
 * is opened. The list comes from a request sent in onViewCreated, and a new adapter is built from
 * each response.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.Event.BankCardDetailEvent;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BankCardBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.view.adapter.BankCardAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 我的银行卡：参数 "chooseBank" 为 true 时点卡返回结果 1（bankId、bankName、bankNum），否则打开卡片详情
 */
public class MyBankCardFragment extends BaseFragment implements BankCardAdapter.OnItemClickListener {
    private static final String TAG = "MyBankCardFragment";
    /**
     * A local 1, not Activity.RESULT_OK, which is -1; callers must test for 1.
     */
    private static final int RESULT_OK = 1;
    private RecyclerView mRecyclerView;
    private boolean mChooseBank;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments means list mode, and getBoolean also gives false when the key is absent.
        mChooseBank = getArguments() != null && getArguments().getBoolean("chooseBank");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_bankcard, null);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_bankcard);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    /**
     * Reloads the cards each time the list shows, so a card added or unbound meanwhile is seen.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationTitle(BaseApplication.getApplication().getResources().getString(R.string.my_bankcard));
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
        // Failures are only logged, which leaves the previous adapter, or none, in place.
        LzfqApi.getInstance(getBaseActivity()).getMyBankCard(token, uid, String.valueOf(System.currentTimeMillis()),
                BankCardBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoggUtils.e(TAG, error);
                    }
                }, new Response.Listener<BankCardBean>() {
                    @Override
                    public void onResponse(BankCardBean response) {
                        // A null list becomes an empty one, so the adapter always gets a list and
                        // an empty response shows no rows.
                        ArrayList<BankCardBean.BankCardData.BankCard> cards = response.getData().getBank_cards();
                        BankCardAdapter adapter = new BankCardAdapter(getBaseActivity(),
                                cards != null ? cards : new ArrayList<BankCardBean.BankCardData.BankCard>());
                        adapter.setOnItemClickListener(MyBankCardFragment.this);
                        mRecyclerView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void onItemClick(BankCardBean.BankCardData.BankCard bankCard) {
        if (mChooseBank) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("bankId", bankCard.getId());
            resultIntent.putExtra("bankName", bankCard.getBank_name());
            resultIntent.putExtra("bankNum", bankCard.getCard_no());
            // Set on the activity, which carries it back to whoever started it for a result;
            // onBackPressed then leaves the screen.
            getBaseActivity().setResult(RESULT_OK, resultIntent);
            getBaseActivity().onBackPressed();
        } else {
            // Posted as sticky so BankCardDetailFragment can read it after it is created.
            EventBus.getDefault().postSticky(new BankCardDetailEvent(bankCard));
            ActivityUtils.startFragment(getBaseActivity(), BankCardDetailFragment.class.getName(), null);
        }
    }
}
