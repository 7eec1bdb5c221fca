/*
 * Converts between JSON text and BaseBean subclasses through GsonTools. Input is handed to Gson
 * only if it is a JSON object with an integer recode field; otherwise parse returns null.
 */
package com.ph.jcy.utils;

import android.text.TextUtils;

import com.ph.jcy.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析
 */
public class JcyParser {

    /**
     * 解析
     */
    public static <T extends BaseBean> T parse(String resultJson, Class<T> clses) {
        // A null input returns null without any parsing.
        if (resultJson == null) {
            return null;
        } else {
            // 每个json在解析前，先经过这一步，校验格式
            String str = beforeParse(resultJson);
            // A failed check in beforeParse gives null, which isEmpty treats as empty.
            if (!TextUtils.isEmpty(str)) {

                return GsonTools.changeGsonToBean(str, clses);

            } else {
                return null;
            }
        }
    }

    /**
     * 对象转json
     */
    public static String parseToJson(Object JsonObject) {
        return JsonObject == null ? null : GsonTools.createGsonString(JsonObject);
    }

    /**
     * 解析json前的逻辑处理：校验是否为包含recode字段的json，不是则返回null
     */
    private static String beforeParse(String str) {
        try {
            // 必须能读取到整数类型的recode字段
            JSONObject jo = new JSONObject(str);
            // The value is discarded. The call only serves to throw JSONException when recode is
            // missing or cannot be read as an int.
            jo.getInt("recode");
        } catch (JSONException e) {
            e.printStackTrace();
            // The failure is printed and turned into null, so parse never throws for this check.
            return null;
        }
        return str;
    }

}
