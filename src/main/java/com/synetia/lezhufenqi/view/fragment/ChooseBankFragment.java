/*
 * Shows the list of banks, fetched once the view is created. A tap opens BindBankCardFragment with
 * the chosen bank's code and the password from this fragment's arguments. When that screen returns
 * result code 1, this fragment reports the same code to its own activity and closes, so the
 * outcome passes back through both screens.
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
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.BankBean;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ActivityUtils;
import com.synetia.lezhufenqi.view.adapter.ChooseBankAdapter;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import java.util.ArrayList;

public class ChooseBankFragment extends BaseFragment implements ChooseBankAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private ChooseBankAdapter mChooseBankAdapter;
    private ArrayList<BankBean.BankData.Bank> mBanks;
    /**
     * This class's own result value 1, which is both compared and returned in place of the
     * platform's Activity.RESULT_OK.
     */
    private static final int RESULT_OK = 1;
    private String mPassWord;
    private final static int BINDBANKCARD = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments carrying "psw". The value is only forwarded to the bind screen.
        mPassWord = getArguments().getString("psw");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_choose_bank, null);
            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_choose_bank);
            RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setNavigationTitle(BaseApplication.getApplication().getResources().getString
                (R.string.choose_bank));
        this.getBankList();
    }

    private void getBankList() {
        LzfqApi.getInstance(getBaseActivity()).getBankList(String.valueOf(System.currentTimeMillis()), BankBean.class, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, new Response.Listener<BankBean>() {
            @Override
            public void onResponse(BankBean response) {
                // A nonzero code or a failed request leaves the list without an adapter.
                if (response.getCode() == 0) {
                    mBanks = response.getData().getBanks();
                    // The adapter is built once. A later response keeps the list the first one was
                    // built with, though the listener and adapter are set again each time.
                    if (mChooseBankAdapter == null) {
                        mChooseBankAdapter = new ChooseBankAdapter(getBaseActivity(), mBanks);
                    }
                    mChooseBankAdapter.setOnItemClickListener(ChooseBankFragment.this);

                    mRecyclerView.setAdapter(mChooseBankAdapter);
                }
            }
        });


    }

    @Override
    public void onItemClick(String code) {
        Bundle bundle = new Bundle();
        bundle.putString("bank_code", code);
        bundle.putString("psw", mPassWord);
        // BINDBANKCARD ties the bind screen's result back to onActivityResult below.
        ActivityUtils.startFragmentForResult(this, BindBankCardFragment.class.getName(), bundle, BINDBANKCARD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case BINDBANKCARD:
                // Only result 1 from the bind request closes this screen; any other result leaves
                // it open.
                if (resultCode == RESULT_OK) {
                    Intent resultIntent = new Intent();
                    getBaseActivity().setResult(RESULT_OK, resultIntent);
                    getBaseActivity().onBackPressed();
                }
                break;

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }




}
