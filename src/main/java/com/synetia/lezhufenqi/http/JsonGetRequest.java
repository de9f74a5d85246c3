/*
 * Volley GET request that decodes a JSON body into clazz with Gson. Volley runs
 * parseNetworkResponse off the main thread, and it reads the integer field code. When code is 0,
 * the parsed object is delivered through deliverResponse to the listener. Any other value shows
 * the body's msg as a toast and goes to the error listener as a ParseError.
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonGetRequest<T> extends Request<T> {

    private Response.Listener<T> mListener;

    private Class<T> clazz;

	private String url;

	private Map<String,String> mParams;

    public JsonGetRequest(String url, Map<String, String> params, Class<T> clazz, Response.ErrorListener errorListener,
                      Response.Listener<T> responseListener) {

        super(Method.GET, url, errorListener);

		this.url = url;
        this.clazz = clazz;
        this.mListener = responseListener;
		this.mParams = params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
		String jsonString;
		try {
			// The charset comes from Content-Type, and JSON's own UTF-8 when none is given. The
			// catch uses the platform default charset.
			jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			LogUtils.d("jsonData",jsonString);
		} catch (UnsupportedEncodingException e) {
			jsonString = new String(response.data);
		}

		Response<T> resultRes;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// A body without a numeric code, or one that is not a JSON object, throws
			// JSONException and ends as a ParseError without a toast.
			int code = jsonObject.getInt("code");

			if(code == 0){
				Gson gson = new Gson();
				T result = gson.fromJson(jsonString,clazz);
				resultRes = Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			}else{
				// If msg is missing, getString throws JSONException, so the request still fails
				// but no message is shown.
				String msg = jsonObject.getString("msg");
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
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The map passed as params is sent as HTTP request headers, not as query parameters.
		return mParams;
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	public RetryPolicy getRetryPolicy() {
	  // 100000 ms initial timeout and 2 retries. With the default backoff multiplier of 1 the
	  // timeout doubles on each retry, so the three attempts wait up to 100 s, 200 s and 400 s.
	  DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(100000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	  return retryPolicy;
	}

}
