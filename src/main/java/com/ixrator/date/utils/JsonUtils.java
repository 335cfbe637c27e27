/*
 * Tells whether text parses with fastjson to a JSON object; all three public checks give the same
 * answer.
 */
package com.ixrator.date.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 判断服务器返回的文本是否为 JSON 对象
 */
public class JsonUtils {

    public static boolean isJson(String text) {
        try {
            // A JSON array or a bare value parses but is not a JSONObject, so it yields false; a
            // parse error also yields false through the catch.
            return JSON.parse(text) instanceof JSONObject;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValidJson(String text) {
        return isJson(text);
    }

    public static boolean isValid(String text) {
        return isJson(text);
    }
}
