/*
 * Volley POST request that sends params as form fields and decodes a JSON reply into clazz with
 * Gson. The parse step treats code 0 as success. Any other code shows msg as a toast and becomes a
 * ParseError. getSign and sortMapByKey build one string from a map's values in key order.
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
import com.synetia.lezhufenqi.utils.LogUtils;
import com.synetia.lezhufenqi.utils.UIUtils;

import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPostRequest<T> extends Request<T> {

    private Response.Listener<T> mListener;

    private Class<T> clazz;

    private Map<String,String> mParams;

    public JsonPostRequest(String url, Map<String, String> params, Class<T> clazz, Response.ErrorListener errorListener,
                               Response.Listener<T> responseListener) {

        super(Method.POST, url, errorListener);
        // Responses to this request are not stored in Volley's cache.
        setShouldCache(false);
        this.clazz = clazz;
        this.mListener = responseListener;
        this.mParams = params;

    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        String jsonString;
        try {
            jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            LogUtils.d(jsonString);
        } catch (UnsupportedEncodingException e) {
            jsonString = new String(response.data);
        }

        Response<T> resultRes;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            int code = jsonObject.getInt("code");

            // A body without an integer code, or a failing body without msg, throws JSONException
            // and becomes a ParseError with no toast.
            if(code == 0){
                Gson gson = new Gson();
                T result = gson.fromJson(jsonString, clazz);
                resultRes = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));

            }else{
                String msg = jsonObject.getString("msg");
                UIUtils.showToastSafe(msg);
                resultRes = Response.error(new ParseError());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            resultRes = Response.error(new ParseError());
        } catch (JSONException e) {
            e.printStackTrace();
            resultRes = Response.error(new ParseError());
        }
        return resultRes;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        // Volley form-encodes this map into the request body.
        return mParams;

    }

    /**
     * Concatenates the values in ascending key order with no separators: for {b=2, a=1} it returns
     * "12". A null or empty map gives an empty string.
     */
    public String getSign(Map<String, String> datas) {
        String result = "";

        Map<String, String> resultMap = sortMapByKey(datas);
        if (resultMap == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            result +=entry.getValue();
        }

        return result;
    }

    public Map<String, String> sortMapByKey(Map<String, String> map) {

        // Returns null, not an empty map, for null or empty input; getSign checks for this null.
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<String, String> sortMap = new TreeMap<String, String>(
                new MapKeyComparator());

        // A null key in the input makes putAll throw NullPointerException, because the comparator
        // calls compareTo on it.
        sortMap.putAll(map);

        return sortMap;
    }

    class MapKeyComparator implements Comparator<String>{

        public int compare(String str1, String str2) {

            // Keys compare by String.compareTo, so uppercase letters sort before lowercase: "B"
            // comes before "a".
            return str1.compareTo(str2);

        }
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        // 10000 ms timeout and no retries, so Volley sends each POST once and reports a timeout
        // after 10 s.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        return retryPolicy;
    }


}
