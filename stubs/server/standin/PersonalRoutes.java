/*
 * Stand-in backend: the personal tab (stubs/data/personal.json). A mover's month order counts
 * ("monthOrderNums"), the password change (users[].password of users.json), the rank pages computed
 * from the movers' score items ("levelScores": total = sum of scores, rank among the movers of the
 * page) and their description, the update check (plain form POST, plain JSON) with the APK file of
 * stubs/data, and the identity check: "identities" holds each mover's name, ID and status; an
 * application ("faceApplications") hands out a token and the upload URL; the multipart upload keeps
 * the face image's record; the verification succeeds when the image was uploaded for the
 * application and the name and ID are in "idRegistry".
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.zaldevex.movehelper.util.EncodeUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class PersonalRoutes {

    /** The path the verification is posted to (the app strips the leading slash). */
    private static final String VERIFY_PATH = "innerCleanApi/zrs/user/faceVerify";

    static void register(StandInServer s) {
        s.api("smsApi/zrs/moveOrder/monthOrderNum", params -> {
            JSONObject counts = s.table("monthOrderNums").getJSONObject(params.getString("employeeCode"));
            if (counts == null) {
                throw new StandInServer.Fail("1005", "没有该师傅的订单统计");
            }
            return counts;
        });
        s.api("smsApi/zrs/user/updatePassword", params -> {
            JSONObject user = UserRoutes.findUser(s, "uid", params.getString("userCode"));
            if (user == null) {
                throw new StandInServer.Fail("1001", "用户不存在");
            }
            if (!EncodeUtil.encode(user.getString("password"), "UTF-8").equals(params.getString("oldPassword"))) {
                throw new StandInServer.Fail("1002", "原密码错误");
            }
            user.put("password", StandInServer.need(params, "newPassword", "新密码不能为空"));
            return "密码修改成功";
        });
        s.api("smsApi/zrs/user/getMyLevelInfo", params -> levelInfo(s, params.getString("levelType"), params.getString("uid")));
        s.api("smsApi/zrs/user/getMyLevelDescribe", params -> s.table("levelDescribe"));
        s.api("innerCleanApi/zrs/user/findNameAndCard", params -> identity(s, params.getString("userId")));
        s.api("innerCleanApi/zrs/user/authenticationApply", params -> {
            JSONObject identity = identity(s, params.getString("userId"));
            JSONArray applications = s.db.getJSONArray("faceApplications");
            JSONObject application = new JSONObject(true);
            application.put("orderCode", "FA" + (1001 + applications.size()));
            application.put("userId", identity.getString("userId"));
            application.put("trueName", params.getString("trueName"));
            application.put("idCard", params.getString("idCard"));
            application.put("bizToken", UUID.randomUUID().toString());
            application.put("heads", new JSONArray());
            application.put("result", "applied");
            applications.add(application);
            JSONObject extra = new JSONObject(true);
            extra.put("bizToken", application.getString("bizToken"));
            JSONObject reply = new JSONObject(true);
            reply.put("bizToken", application.getString("bizToken"));
            reply.put("orderCode", application.getString("orderCode"));
            reply.put("uploadFileUrl", s.baseUrl() + "faceUpload?orderCode=" + application.getString("orderCode"));
            reply.put("params", extra.toJSONString());
            reply.put("inter", "/" + VERIFY_PATH);
            reply.put("certifyType", "FACE");
            return reply;
        });
        s.raw("/faceUpload", exchange -> {
            byte[] image = filePart(exchange);
            String reply;
            synchronized (s.db) {
                JSONObject application = application(s, query(exchange, "orderCode"));
                if (application == null || image == null || image.length == 0) {
                    reply = "{\"code\":\"1006\",\"message\":\"上传失败\"}";
                } else {
                    String url = s.baseUrl() + "faceImages/" + application.getString("orderCode") + "-"
                            + (application.getJSONArray("heads").size() + 1) + ".jpg";
                    application.getJSONArray("heads").add(url);
                    reply = "{\"data\":{\"head\":\"" + url + "\"}}";
                }
            }
            StandInServer.reply(exchange, 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
        });
        s.api(VERIFY_PATH, params -> {
            JSONObject application = application(s, params.getString("orderCode"));
            if (application == null || !application.getString("bizToken").equals(params.getString("bizToken"))) {
                throw new StandInServer.Fail("1007", "认证申请不存在");
            }
            JSONObject reply = new JSONObject(true);
            JSONArray heads = JSON.parseArray(params.getString("heads"));
            if (heads == null || heads.isEmpty() || !application.getJSONArray("heads").contains(heads.getJSONObject(0).getString("url"))) {
                reply.put("result", "fail");
                reply.put("errorMessage", "未收到人脸照片");
            } else if (!registered(s, application)) {
                reply.put("result", "fail");
                reply.put("errorMessage", "姓名与身份证号不一致");
            } else {
                reply.put("result", "success");
            }
            application.put("result", reply.getString("result"));
            return reply;
        });
        s.api("innerCleanApi/zrs/user/updateTrueNameAuthentication", params -> {
            JSONObject identity = identity(s, params.getString("userId"));
            identity.put("authenticationStatus", params.getIntValue("authenticationStatus"));
            identity.put("orderCode", params.getString("orderCode"));
            return "认证状态已更新";
        });
        s.raw("/api/appversion/getVersionInfo.do", exchange -> {
            JSONObject reply = new JSONObject(true);
            synchronized (s.db) {
                JSONObject version = s.table("appVersion");
                String asked = form(new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), "versionCode");
                reply.put("code", 200);
                if (asked != null && version.getIntValue("versionCode") > Integer.parseInt(asked)) {
                    JSONObject data = new JSONObject(true);
                    data.put("upgradeUrl", s.baseUrl() + "apk/" + version.getString("apkFile"));
                    for (String key : new String[]{"versionCode", "upgradeContent", "upgradeTitle", "isForceInstall"}) {
                        data.put(key, version.get(key));
                    }
                    reply.put("message", "success");
                    reply.put("data", data);
                } else {
                    reply.put("message", "当前已是最新版本");
                }
                s.requests.add("api/appversion/getVersionInfo.do");
            }
            StandInServer.reply(exchange, 200, "application/json", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        });
        s.raw("/apk/", exchange -> {
            File file = new File(s.dataDir, exchange.getRequestURI().getPath().substring("/apk/".length()));
            if (!file.isFile()) {
                StandInServer.reply(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StandInServer.reply(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
        });
    }

    /** A rank page: the mover's items with progress, total and place among the page's movers. */
    private static JSONObject levelInfo(StandInServer s, String levelType, String uid) {
        JSONObject page = s.table("levelScores").getJSONObject(levelType);
        if (page == null) {
            throw new StandInServer.Fail("1008", "排名类型错误");
        }
        JSONObject movers = page.getJSONObject("movers");
        JSONObject info = new JSONObject(true);
        info.put("date", page.getString("date"));
        info.put("describe", page.getString("describe"));
        JSONArray items = new JSONArray();
        if (movers.containsKey(uid)) {
            int total = total(movers.getJSONArray(uid));
            int rank = 1;
            for (String other : movers.keySet()) {
                if (total(movers.getJSONArray(other)) > total) rank++;
            }
            for (Object o : movers.getJSONArray(uid)) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("progressBar", 100.0 * item.getDoubleValue("score") / item.getDoubleValue("fullScore"));
                items.add(item);
            }
            info.put("totalScore", String.valueOf(total));
            info.put("rank", String.valueOf(rank));
        }
        info.put("employeeScore", items);
        return info;
    }

    private static int total(JSONArray items) {
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            total += items.getJSONObject(i).getIntValue("score");
        }
        return total;
    }

    private static JSONObject identity(StandInServer s, String userId) {
        for (Object o : s.db.getJSONArray("identities")) {
            if (((JSONObject) o).getString("userId").equals(userId)) return (JSONObject) o;
        }
        throw new StandInServer.Fail("1009", "未查到实名信息");
    }

    private static JSONObject application(StandInServer s, String orderCode) {
        for (Object o : s.db.getJSONArray("faceApplications")) {
            if (((JSONObject) o).getString("orderCode").equals(orderCode)) return (JSONObject) o;
        }
        return null;
    }

    private static boolean registered(StandInServer s, JSONObject application) {
        for (Object o : s.db.getJSONArray("idRegistry")) {
            JSONObject person = (JSONObject) o;
            if (person.getString("idCard").equals(application.getString("idCard"))
                    && person.getString("trueName").equals(application.getString("trueName"))) return true;
        }
        return false;
    }

    private static String query(HttpExchange exchange, String key) throws IOException {
        return form(exchange.getRequestURI().getRawQuery(), key);
    }

    /** A value of a form-encoded string (a=1&b=2), or null. */
    private static String form(String encoded, String key) throws IOException {
        if (encoded == null) return null;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], "UTF-8").equals(key)) return URLDecoder.decode(kv[1], "UTF-8");
        }
        return null;
    }

    /** The content of the multipart request's part named "file", or null. */
    private static byte[] filePart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String body = new String(StandInServer.readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(at + "boundary=".length());
        for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"file\"")) {
                String content = part.substring(headersEnd + 4, part.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
