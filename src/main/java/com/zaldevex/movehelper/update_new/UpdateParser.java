package com.zaldevex.movehelper.update_new;

import android.text.TextUtils;

import com.alibaba.a.a_2;
import com.zaldevex.movehelper.model.UpdateMo;
import com.zaldevex.movehelper.model.UpdateObject;

import java.util.Map;

public class UpdateParser {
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

        Map<String,Object> responseMap = a_2.b(responseStr);
        String message = (String)responseMap.get("message");
        Integer code = (Integer) responseMap.get("code");
        Object data = responseMap.get("data");
        if(data != null && !TextUtils.isEmpty(data.toString())) {
            uo.setObject(a_2.a(data.toString(), UpdateMo.class));
            return getUpdateObject(uo, true, message, code);
        }
        return getUpdateObject(uo, false, message, code);
    }
}
