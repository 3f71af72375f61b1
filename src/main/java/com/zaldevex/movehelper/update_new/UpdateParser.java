/*
 * Turns the raw text of an update response into an UpdateObject: an empty body fails with code 0;
 * otherwise the JSON message and code are copied, and success depends only on whether a non-empty
 * data member could be read as an UpdateMo.
 */
package com.zaldevex.movehelper.update_new;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.movehelper.model.UpdateMo;
import com.zaldevex.movehelper.model.UpdateObject;

public class UpdateParser {
    /**
     * Sets the three status fields on the given instance and returns it, so each exit of parse is
     * one return statement.
     */
    private static UpdateObject getUpdateObject(UpdateObject uo, boolean isSuccess, String message, int code){
        uo.setSuccess(isSuccess);
        uo.setMessage(message);
        uo.setCode(code);
        return uo;
    }

    public static UpdateObject parse(String responseStr){
        UpdateObject uo = new UpdateObject();
        if(TextUtils.isEmpty(responseStr)) {
            return getUpdateObject(uo, false, "获取数据失败", 0);
        }

        JSONObject responseMap = JSON.parseObject(responseStr);
        String message = (String)responseMap.get("message");
        int code = responseMap.getIntValue("code");
        Object data = responseMap.get("data");
        if(data != null && !TextUtils.isEmpty(data.toString())) {
            uo.setObject(JSON.parseObject(data.toString(), UpdateMo.class));
            return getUpdateObject(uo, true, message, code);
        }
        return getUpdateObject(uo, false, message, code);
    }
}
