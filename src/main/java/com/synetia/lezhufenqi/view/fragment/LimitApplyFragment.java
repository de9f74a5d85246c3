/*
 * Screen whose submit button sends an application request carrying the current time and the stored
 * token and uid. Whatever the response code, the returned auth_status is saved to shared
 * preferences under "authStatus". Status values 0 to 3 each show a toast meaning not verified,
 * submitted for verification, verification passed or verification failed. The screen then leaves
 * by calling onBackPressed on the hosting activity.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.SubmitApplyBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

public class LimitApplyFragment extends BaseFragment implements View.OnClickListener{

    private EditText mEtLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null){
            mView = inflater.inflate(R.layout.fragment_limit_apply, null);
            // The click listener is attached only when the view is first inflated; a reused mView
            // keeps it.
            mView.findViewById(R.id.btn_submit).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the submit button is handled; clicks from any other id do nothing.
            case R.id.btn_submit:
                submitApply();
                break;
        }
    }

    private void submitApply(){
        String token = SharePreferencesHelper.read(getBaseActivity(),AppContants.TOKEN);
        // The long uid is turned into its decimal string before it is sent.
        String uid = ""+SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);

        LzfqApi.getInstance(getBaseActivity()).submitApply(String.valueOf(System.currentTimeMillis()), token, uid, SubmitApplyBean.class,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }, new Response.Listener<SubmitApplyBean>() {
                    @Override
                    public void onResponse(SubmitApplyBean submitApplyBean) {
                        // The status is saved through the application context, so the value stays
                        // in preferences after this fragment is gone. Unlike the other fragments,
                        // this handler does not check the response code first.
                        SharePreferencesHelper.setInt(BaseApplication.getApplication(),"authStatus",
                                submitApplyBean.getData().getAuth_status());
                        // A status outside 0 to 3 shows no toast, but it is still saved and the
                        // screen still closes.
                        switch (submitApplyBean.getData().getAuth_status()){
                            case 0:
                                ToastUtils.openToast(BaseApplication.getApplication(),"未认证");
                                break;
                            case 1:
                                ToastUtils.openToast(BaseApplication.getApplication(),"提交认证");
                                break;
                            case 2:
                                ToastUtils.openToast(BaseApplication.getApplication(),"认证通过");
                                break;
                            case 3:
                                ToastUtils.openToast(BaseApplication.getApplication(),"认证不通过");
                                break;
                        }
                        // The screen goes back after any response that reaches this handler,
                        // whatever status it carries.
                        getBaseActivity().onBackPressed();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
