/*
 * Collects request parameters in a map through chained put calls and turns them into a sign
 * string.
 */
package com.synetia.lezhufenqi.http.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 一次请求的参数，每次 getInstance() 都是新的
 */
public class RequestData {
    private final Map<String, String> mParamMap = new HashMap<String, String>();

    public static RequestData getInstance() {
        return new RequestData();
    }

    public RequestData put(String key, String value) {
        // A repeated key keeps only its last value.
        mParamMap.put(key, value);
        return this;
    }

    /**
     * The values in ascending key order, joined with no separator, as LzfqApi.getSign does.
     */
    public String getSign() {
        StringBuilder sign = new StringBuilder();
        // Sorting a copy leaves the map itself untouched; for example {b=2, a=1} gives "12". A
        // null value is appended as the text null.
        for (String value : new TreeMap<String, String>(mParamMap).values()) {
            sign.append(value);
        }
        return sign.toString();
    }

    public Map<String, String> getParamMap() {
        return mParamMap;
    }
}
