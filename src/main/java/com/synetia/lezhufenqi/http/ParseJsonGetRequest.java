/*
 * Volley GET request that works like JsonGetRequest, but it also reacts to two server messages by
 * clearing the stored login state. On code 0 the body becomes clazz via Gson. On any other code it
 * matches msg by substring and updates KEY_IS_LOGIN and TOKEN through SharePreferencesHelper in
 * the application's preferences. It then toasts msg and fails with ParseError.
 */
package com.synetia.lezhufenqi.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.synetia.lezhufenqi.BaseApplication;
import com.synetia.lezhufenqi.config.AppContants;
import com.synetia.lezhufenqi.helper.SharePreferencesHelper;
import com.synetia.lezhufenqi.utils.LogUtils;
import com.synetia.lezhufenqi.utils.LoggUtils;
import com.synetia.lezhufenqi.utils.UIUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonGetRequest<T> extends Request<T> {

    private Response.Listener<T> mListener;

    private Class<T> clazz;

    private String url;


    public ParseJsonGetRequest(String url, Class<T> clazz, Response.ErrorListener errorListener,
                               Response.Listener<T> responseListener) {

        super(Method.GET, url, errorListener);

        this.url = url;
        this.clazz = clazz;
        this.mListener = responseListener;
        // Logs the URL at construction, before the request is queued.
        LogUtils.d("url",url);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String jsonString;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtils.d("jsonData",jsonString);
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }

        Response<T> resultRes;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing or non-integer code throws JSONException and skips both the state reset
            // and the toast.
            int code = jsonObject.getInt("code");

            if(code == 0){
                Gson gson = new Gson();
                T result = gson.fromJson(jsonString,clazz);
                // Logs the parsed object's toString() at error level.
                LoggUtils.e("result",result+"");
                resultRes = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }else{
                String msg = jsonObject.getString("msg");
                // Signature error (签名错误): the flag is set to false and the token removed only when
                // the login flag is true. When the user is already logged out, nothing changes.
                if(msg.contains("签名错误") && SharePreferencesHelper.readBoolean(BaseApplication.getApplication(),
                        AppContants.KEY_IS_LOGIN)){
                    SharePreferencesHelper.setBoolean(BaseApplication.getApplication(),
                            AppContants.KEY_IS_LOGIN, false);

                    // Passing null to setString removes the TOKEN entry.
                    SharePreferencesHelper.setString(BaseApplication.getApplication(),
                            AppContants.TOKEN, null);
                }

                // Expired-token message: the token is removed whatever the login flag says, and
                // the flag is reset only if it was true. Both checks run, so a message containing
                // both texts triggers both.
                if(msg.contains("Token失效，请重新登录"))
                {
                    SharePreferencesHelper.setString(BaseApplication.getApplication(),
                            AppContants.TOKEN, null);
                    if(SharePreferencesHelper.readBoolean(BaseApplication.getApplication(), AppContants.KEY_IS_LOGIN))
                    {
                        SharePreferencesHelper.setBoolean(BaseApplication.getApplication(), AppContants.KEY_IS_LOGIN, false);
                        SharePreferencesHelper.setString(BaseApplication.getApplication(), AppContants.TOKEN, null);//重置标志位和token
                    }
                }

                // The toast is shown for every non-zero code, after any state reset.
                UIUtils.showToastSafe(msg);
                resultRes = Response.error(new ParseError());
            }
        } catch (JsonSyntaxException e) {
            LogUtils.e("error","JSON数据解析异常,url:"+url);
            e.printStackTrace();
            resultRes = Response.error(new ParseError());
        } catch (JSONException e) {
            LogUtils.e("error","JSON数据解析异常,url:"+url);
            e.printStackTrace();
            resultRes = Response.error(new ParseError());
        }
        return resultRes;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String,String> params = new HashMap<>();
        params.put("Content-Type","application/x-www-form-urlencoded");
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // 10000 ms timeout and no retries: a slow response fails after one attempt.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        return retryPolicy;
    }
}
