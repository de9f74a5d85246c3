/*
 * Converts between JSON text and Java objects with Gson, creating a new Gson instance on each
 * call.
 */
package com.synetia.lezhufenqi.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /**
     * 将json字符串转化为实体model
     */
    public static <T> T getEntity(String jsonString, Class<T> cls) {
        T t = null;
        try {
            Gson gson = new Gson();
            // Any parse or mapping failure is caught and logged, and null is returned.
            t = gson.fromJson(jsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(jsonString + " \ufffd\u07b7\ufffd\u05ea\ufffd\ufffd\u03aa " + cls.getSimpleName() + " \ufffd\ufffd\ufffd\ufffd" + e.getMessage());
        }
        return t;
    }

    /**
     * 将json数组字符串转化为实体model列表
     */
    public static <T> List<T> getEntityList(String json, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // Unlike getEntity, failures propagate here: text whose top level is not a JSON array
        // throws IllegalStateException. An empty array yields an empty list.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(new Gson().fromJson(elem, cls));
        }
        return list;
    }

    /**
     * 将对象转换成json字符串
     */
    public static String toJson(Object object) {
        // Null input is rejected with IllegalArgumentException rather than serialized.
        if (object == null) {
            throw new IllegalArgumentException("\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
        }
        Gson gson = new Gson();
        String json = gson.toJson(object);
        return json;
    }
}
