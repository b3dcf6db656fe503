package com.belvetro.camera.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * The fields every JSON request body to the cloud starts with: the app's key and secret and the
 * user's access token.
 */
public class JsonObjUtils {

    public static JSONObject getBasejsonObj() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        return jsonObject;
    }
}
