package com.synetia.lezhufenqi.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析同步请求返回的JSON
 */
public class JsonTools {

    /**
     * A body that is no JSON object gives an empty object, so optInt("code") reads 0 and
     * getJSONObject("data") throws JSONException, which the callers catch.
     */
    public static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
