/*
 * Runs a MegLiveManager face-liveness check and reports its outcome as an in-process broadcast.
 * The constructor starts preDetect. On code 1000, onPreFinish moves on to startDetect. On code
 * 1000, onDetectFinish writes the SDK's data string to a cache file, uploads it through
 * HttpUploader and reads back data.head as an image URL. submitVerification then posts that URL
 * with uid, orderCode and the caller's paramsJson fields, and maps the server's result to a code.
 * Failure branches end in notifyResult, which carries an SDK code, or 200 for upload errors, 201
 * for verification errors, 202 for pending or 1000 for success.
 */
package com.zaldevex.movehelper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import okhttp3.RequestBody;
import okhttp3.Response;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.zaldevex.movehelper.base.AppConstants;
import com.zaldevex.movehelper.http.RetrofitClient;
import com.zaldevex.movehelper.model.BaseResponse;
import com.zaldevex.movehelper.net.ApiService;
import com.zaldevex.movehelper.net.ResponseTransformers;
import com.zaldevex.movehelper.util.LogUtils;
import com.zaldevex.movehelper.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>人脸识别逻辑</p>
 */
public class FaceAuthHandler implements DetectCallback,PreCallback {

    /**
     * Singleton from MegLiveManager.getInstance(); this object is passed as the callback to both
     * preDetect and startDetect.
     */
    private MegLiveManager detector;
    private Context context;
    private String path;
    private String orderCode;
    private String paramsJson;
    private String uploadUrl;
    private String baseUrl;
    /**
     * Matched to errorMessages by index, so both arrays must keep the same length and order;
     * FACE_INIT_FAIL appears twice with the same message, so the second put changes nothing.
     */
    private String[] errorCodes = new String[]{"BIZ_TOKEN_DENIED","USER_CANCEL","ILLEGAL_PARAMETER",
            "AUTHENTICATION_FAIL","MOBILE_PHONE_NOT_SUPPORT","NETWORK_ERROR","NO_CAMERA_PERMISSION",
            "DEVICE_NOT_SUPPORT","FACE_INIT_FAIL","NO_WRITE_EXTERNAL_STORAGE_PERMISSION","LIVENESS_FAILURE",
            "LIVENESS_TIME_OUT","FACE_INIT_FAIL"};
    private String[] errorMessages = new String[]{"参数不合法","刷脸认证取消","参数不合法","鉴权失败",
            "该设备不支持，请更换设备重试","网络连接失败","应用没有获取相机权限","该设备不支持，请更换设备重试",
            "刷脸认证启动失败","没有访问存储权限","刷脸认证失败，请重试","刷脸认证失败，请重试","刷脸认证启动失败"};
    /**
     * Filled by initErrorMessageMap in the constructor's last step; a code not in errorCodes maps
     * to a null message.
     */
    private HashMap<String,String> messageByCode;

    /**
     * <p>构造方法</p>
     * @param context 安卓上下文
     * @param bizToken 用来启动刷脸认证
     * @param path 请求的子路径，用于提交认证结果
     * @param orderCode 订单id
     * @param paramsJson 以json的方式传递所有请求参数
     * @param uploadUrl 用于上传图片的网址，不包括参数。
     *                  返回格式如 {"data" : {"head" : "1.jpg"}}
     */
    public FaceAuthHandler (Context context, String bizToken, String path, String orderCode,
                            String paramsJson, String uploadUrl) {
        this.context = context;
        detector = MegLiveManager.getInstance();
        this.path = path;
        this.orderCode = orderCode;
        this.paramsJson = paramsJson;
        this.uploadUrl = uploadUrl;
        // Detection starts before the message map is built, so the callbacks check messageByCode
        // for null and fall back to the raw SDK error code.
        startDetection(bizToken);
        initErrorMessageMap();
    }
    @Override
    public void onPreStart() {
    }

    /**
     * The outcome arrives in onPreFinish because this object is passed as the PreCallback.
     */
    public void startDetection(String bizToken){
        detector.preDetect(context, bizToken, this);
    }

    @Override
    public void onPreFinish(String bActionsString,
                                       final int resultCode,
                                       final String errorCode) {
        LogUtils.log("FaceAuth", "onPreFinish " + resultCode + " " + errorCode);
        // 预检通过，开始检测
        if (resultCode == 1000) {
            // Pre-check code 1000 is the only path to the real detection, whose outcome comes back
            // in onDetectFinish.
            detector.startDetect(FaceAuthHandler.this);
        } else {
            if(messageByCode == null) {
                notifyResult(resultCode, errorCode, "fail");
            } else {
                // An SDK code missing from the map yields a null message in the broadcast.
                notifyResult(resultCode, messageByCode.get(errorCode), "fail");
            }
        }
    }

    @Override
    public void onDetectFinish(String token, final int resultCode, final String errorCode, final String data) {
        LogUtils.log("FaceAuth", "onDetectFinish " + resultCode + " " + errorCode);
        // 检测通过，开始校验
        if (resultCode == 1000) {
            // The SDK's data string is written to a file with the platform-default charset and
            // uploaded unchanged.
            uploadImage(token, data);
        } else {
            if(messageByCode == null) {
                notifyResult(resultCode, errorCode, "fail");
            } else {
                notifyResult(resultCode, messageByCode.get(errorCode), "fail");
            }
        }
    }

    private void uploadImage(String bizToken, String data) {
        String headPath = writeTempFile(data, "head");
        List<String> files = new ArrayList<>();
        files.add(headPath);
        // OkHttp delivers this callback on its background thread, so submitVerification and the
        // broadcast start from there.
        HttpUploader.uploadFiles(uploadUrl, files, new HttpUploader.UploadCallback() {
            @Override
            public void onResponse(Response response) {
                try {
                    if(response != null && response.isSuccessful()) {
                        // body().string() reads the whole body; an IOException here becomes the
                        // same upload error, code 200.
                        String responseData = response.body().string();
                        LogUtils.log("FaceAuth", "response is " + responseData);
                        // The temp file is deleted only on this success branch, after the body has
                        // been read.
                        deleteFile(headPath);
                        // Expects a reply like {"data":{"head":"1.jpg"}}; a missing key or
                        // non-JSON body gives null and the upload error.
                        String url = getDataString("head", responseData);
                        if(url != null) {
                            submitVerification(url);
                        } else {
                            notifyResult(200, "上传data错误", "fail");
                        }
                    } else {
                        notifyResult(200, "上传data错误", "fail");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyResult(200, "上传data错误", "fail");
                }
            }

            @Override
            public void onFailure(IOException e) {
                notifyResult(200, "上传data错误", "fail");
            }
        });
    }

    /**
     * Writes data to <cache dir>/<name>, replacing any earlier file of that name, and returns the
     * path even when writing throws; HttpUploader skips a path with no file.
     */
    private String writeTempFile(String data, String name) {
        File file = new File(Environment.getExternalStorageDirectory().getPath());
        if (!file.exists()) {
            file.mkdir();
        }
        // getCodeCacheDir exists from API 21; older devices use getCacheDir.
        if(Build.VERSION.SDK_INT >= 21) {
            file = new File(context.getCodeCacheDir().getAbsolutePath());
        } else {
            file = new File(context.getCacheDir().getAbsolutePath());
        }
        //文件夹是否存在,不存在就创建
        if (!file.exists()) {
            file.mkdirs();
        }
        File filePath = new File(file + "/" + name);

        Log.i("FaceAuth", "filepath is " + file + "/" + name);
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(data.getBytes());
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file + "/" + name;
    }

    private void initErrorMessageMap() {
        messageByCode = new HashMap<>();
        int i = 0;
        for(String errorCode : errorCodes) {
            // Index i pairs each code with the message at the same position.
            messageByCode.put(errorCode, errorMessages[i]);
            i++;
        }
    }

    /**
     * bestPath is the image URL taken from the upload reply.
     */
    private void submitVerification(String bestPath){
        com.alibaba.fastjson.JSONObject datas = new com.alibaba.fastjson.JSONObject();
        String uid = PrefsUtil.getUserId(context);
        datas.put("uid",uid);
        String[] type = new String[]{"1"};
        String[] url = new String[]{bestPath};
        datas.put("orderCode",orderCode);
        // heads is sent as a JSON string, e.g. [{"type":"1","url":"<bestPath>"}], not as a nested
        // object.
        datas.put("heads",buildHeadsJson(type,url));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(paramsJson);
            // paramsJson keys are put after uid, orderCode and heads, so a caller key of the same
            // name replaces them; if paramsJson is not valid JSON, only the three built fields are
            // sent.
            datas = mergeJsonParams(jsonObject,datas);
            LogUtils.log("FaceAuth", "response is " + datas.toJSONString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(baseUrl == null || "".equals(baseUrl)) {
            baseUrl = AppConstants.readBaseUrl;
        }
        // Drops one leading slash so the path stays relative, e.g. "/face/verify" becomes
        // "face/verify".
        if(path.charAt(0) == '/') {
            path = path.substring(1, path.length());
        }

        // Copies the fastjson fields into a plain HashMap, the form
        // RetrofitClient.buildRequestBody takes.
        Set<String> keyValues = datas.keySet();
        HashMap<String, Object> map = new HashMap<>();
        for(String key : keyValues) {
            map.put(key, datas.get(key));
        }
        RequestBody requestBody =  RetrofitClient.buildRequestBody(map);
        final ApiService apiService = RetrofitClient.createRxService(ApiService.class);
        apiService.postUrl(path, requestBody).compose(ResponseTransformers.ioMainTransformer())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, so each emission is cast to
                        // BaseResponse with a fastjson data object.
                        handleResponse((BaseResponse<com.alibaba.fastjson.JSONObject>) o);
                    }

                    public void handleResponse(BaseResponse<com.alibaba.fastjson.JSONObject> response) {
                        if(response != null && response.getData() != null && "success".equals(response.getStatus())) {
                            com.alibaba.fastjson.JSONObject resultJson = response.getData();
                            try {
                                String result = resultJson.getString("result");
                                String errorMessage = resultJson.getString("errorMessage");
                                if(result == null) {
                                    notifyResult(201, "认证错误","fail");
                                } else {
                                    // result "success" maps to 1000, "ing" to 202 and anything
                                    // else to 201; the server's errorMessage and the raw result go
                                    // to notifyResult.
                                    String errorCode = "success".equals(result)?"1000":("ing".equals(result)?"202":"201");
                                    notifyResult(Integer.parseInt(errorCode), errorMessage, result);
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                notifyResult(201, "认证错误","fail");
                            }
                        } else {
                            notifyResult(201, "认证错误","fail");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Request or stream errors give the same 201 verification error as a
                        // rejected reply.
                        notifyResult(201, "认证错误","fail");
                    }
                });
    }

    /**
     * Copies every key of the org.json object into the fastjson object, overwriting equal keys,
     * and returns that same fastjson instance.
     */
    private com.alibaba.fastjson.JSONObject mergeJsonParams(JSONObject json, com.alibaba.fastjson.JSONObject params) throws JSONException {
        Iterator<String> iterator = json.keys();
        while(iterator.hasNext()) {
            String key = iterator.next();
            params.put(key, json.get(key));
        }
        return params;
    }

    /**
     * json的格式如下
     * "[{"type":"1","url":"1.jpg"}]"
     * @param type 这是type
     * @param url 对应每个type的url
     * @return 构造为json数组
     */
    private static String buildHeadsJson(String[] type, String[] url) {
        // Pairs type[i] with url[i], so url must be at least as long as type; with type {"1"} and
        // url {"a.jpg"} it returns [{"type":"1","url":"a.jpg"}].
        JSONArray jsonArray = new JSONArray();
        try {
            int index = 0;
            for(String t : type) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", t);
                jsonObject.put("url", url[index]);
                jsonArray.put(jsonObject);
                index ++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }


    /**
     * errorCode is an SDK code or one of 200, 201, 202 and 1000.
     */
    private void notifyResult(int errorCode, String errorMessage, String result) {
        String url = "customerapp://auth.example/handleResult?";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url);
        stringBuilder.append("errorCode");
        stringBuilder.append("=");
        stringBuilder.append(errorCode);
        stringBuilder.append("&");
        stringBuilder.append("errorMessage");
        stringBuilder.append("=");
        stringBuilder.append(errorMessage);
        stringBuilder.append("&");
        stringBuilder.append("result");
        stringBuilder.append("=");
        stringBuilder.append(result);
        // The result argument is not put in the broadcast; token and orderCode are sent as null.
        broadcastAuthResult(context, errorCode, errorMessage,null,null);
    }

    /**
     * Sends through LocalBroadcastManager, so only receivers registered in this process for this
     * action see it; extras are token, orderCode, code as an int, and message.
     */
    public static void broadcastAuthResult(Context context, int errorCode, String errorMessage,String token,String orderCode) {
        Intent intent = new Intent();
        intent.setAction("com.zaldevex.ziroomcustomer.zmauthenresult");
        intent.putExtra("token",token);
        intent.putExtra("orderCode",orderCode);
        intent.putExtra("code", errorCode);
        intent.putExtra("message", errorMessage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns response.data[key] as a string, or null when the JSON cannot be parsed or data or
     * key is missing.
     */
    private String getDataString(String key, String response) {
        String stringValue = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = (JSONObject) jsonObject.get("data");
            stringValue = data.getString(key);
            Log.i("FaceAuth", "url is " + stringValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringValue;
    }

    /**
     * A missing file is ignored, and the result of delete() is not checked.
     */
    private void deleteFile(String path) {
        File file = new File(path);
        if(file.exists()) {
            file.delete();
        }
    }
}
