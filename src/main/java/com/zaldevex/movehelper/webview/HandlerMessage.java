/*
 * Holds one bridge message made of five optional string fields, and converts between JSON and
 * these objects. parseMessages turns a JSON array of message objects into a list of
 * HandlerMessage, and toJson writes a single message back as a JSON object string. The getters and
 * setters are the only access to the fields, and parsing fills every one of them, either with a
 * value or with null.
 */
package com.zaldevex.movehelper.webview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandlerMessage {
    private String responseId;
    private String responseData;
    private String callbackId;
    private String data;
    private String handlerName;

    /**
     * Never throws on bad JSON: a malformed array or a non-object element ends the loop there, and
     * the messages read before it are still returned, so the result may be empty or partial.
     */
    public static List<HandlerMessage> parseMessages(String messageJson) {
        List<HandlerMessage> messages = new ArrayList<>();
        try {
            JSONArray messageArray = new JSONArray(messageJson);
            for (int i = 0; i < messageArray.length(); i++) {
                HandlerMessage message = new HandlerMessage();
                JSONObject messageJsonObject = messageArray.getJSONObject(i);
                // Each has() check lets an absent key leave its field null instead of throwing and
                // aborting the rest of the array.
                message.setHandlerName(messageJsonObject.has("handlerName") ? messageJsonObject.getString("handlerName") : null);
                message.setCallbackId(messageJsonObject.has("callbackId") ? messageJsonObject.getString("callbackId") : null);
                message.setResponseData(messageJsonObject.has("responseData") ? messageJsonObject.getString("responseData") : null);
                message.setResponseId(messageJsonObject.has("responseId") ? messageJsonObject.getString("responseId") : null);
                message.setData(messageJsonObject.has("data") ? messageJsonObject.getString("data") : null);

                messages.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
            return messages;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("callbackId", getCallbackId());
            jsonObject.put("data", getData());
            jsonObject.put("handlerName", getHandlerName());
            jsonObject.put("responseData", getResponseData());
            jsonObject.put("responseId", getResponseId());

        } catch (JSONException e) {
            // A failed put makes toJson return null rather than a string, so callers must handle
            // null.
            e.printStackTrace();
            return null;
        }
        return jsonObject.toString();
    }
}
