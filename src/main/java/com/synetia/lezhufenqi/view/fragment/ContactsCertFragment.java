/*
 * Collects two emergency contacts, each a name, a relation and a mobile number, validates them and
 * submits them as one JSON array string. A click walks CONTACT_IDS row by row, so the first
 * contact's errors are reported before the second's. Nothing is sent while any field fails. After
 * a response, an optional host listener is told to move to item 3.
 */
package com.synetia.lezhufenqi.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.R;
import com.synetia.lezhufenqi.bean.UpdateCertBean;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.http.LzfqApi;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.StringUtils;
import com.synetia.lezhufenqi.utils.ToastUtils;
import com.synetia.lezhufenqi.view.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 紧急联系人认证：两位联系人的姓名、关系和手机号，以JSON数组提交
 */
public class ContactsCertFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ContactsCertFragment";
    /**
     * One row per contact, each holding the ids of the name, relation and mobile fields in that
     * order. onClick reads ids[0], ids[1] and ids[2] by these positions, so adding a row adds a
     * contact to the array.
     */
    private static final int[][] CONTACT_IDS = {
            {R.id.et_contact_name1, R.id.et_contact_relation1, R.id.et_contact_mobile1},
            {R.id.et_contact_name2, R.id.et_contact_relation2, R.id.et_contact_mobile2}};

    /**
     * Implemented by the host so this fragment can ask it to switch items without knowing the
     * host's type.
     */
    public interface OnContactsItemClickListener {
        void onContactsItemClick(int currentItem);
    }

    /**
     * May stay null; the response handler checks it before calling.
     */
    private OnContactsItemClickListener onContactsItemClickListener;

    public void setOnContactsItemClickListener(OnContactsItemClickListener listener) {
        this.onContactsItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_contacts_cert, null);
            mView.findViewById(R.id.btn_next_step).setOnClickListener(this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onClick(View v) {
        // Built fresh on each click, so an earlier failed attempt leaves no half-filled entries.
        JSONArray contacts = new JSONArray();
        try {
            for (int[] ids : CONTACT_IDS) {
                String name = text(ids[0]);
                String relation = text(ids[1]);
                String mobile = text(ids[2]);
                // Each check returns at once with a toast. For example, a filled first contact and
                // an empty second name stop at the name message, and nothing is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "请输入联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(relation)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "请输入与联系人的关系");
                    return;
                }
                if (!StringUtils.isPhoneNumber(mobile)) {
                    ToastUtils.openToast(BaseApplication.getApplication(), "联系人手机号码格式错误");
                    return;
                }
                // Each element has the keys "name", "relation" and "mobile"; put returns the same
                // JSONObject, so the keys chain.
                contacts.put(new JSONObject().put("name", name).put("relation", relation).put("mobile", mobile));
            }
        } catch (JSONException e) {
            // JSONObject.put declares JSONException; if it is thrown, the error is logged and
            // nothing is submitted.
            LoggUtils.e(TAG, e);
            return;
        }
        String token = SharePreferencesHelper.read(getBaseActivity(), AppContants.TOKEN);
        String uid = "" + SharePreferencesHelper.readLong(getBaseActivity(), AppContants.UID);
        // Here the timestamp comes before the token and uid, which is a different argument order
        // from the other requests in these screens.
        LzfqApi.getInstance(getBaseActivity()).contactsCert(String.valueOf(System.currentTimeMillis()), token, uid,
                contacts.toString(), UpdateCertBean.class, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LoggUtils.e(TAG, volleyError);
                    }
                }, new Response.Listener<UpdateCertBean>() {
                    @Override
                    public void onResponse(UpdateCertBean response) {
                        ToastUtils.openToast(BaseApplication.getApplication(), "联系人认证成功");
                        if (onContactsItemClickListener != null) {
                            // Item 3 is passed as given; what it selects is up to the host's
                            // listener.
                            onContactsItemClickListener.onContactsItemClick(3);
                        }
                    }
                });
    }

    private String text(int id) {
        return ((EditText) mView.findViewById(id)).getText().toString().trim();
    }
}
