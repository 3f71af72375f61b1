/*
 * Stand-in backend for the older screens (stubs/data/misc.json): the work details of the old order
 * screen ("workDetails", one per order of orders.json, whose status, sign-in and mover they take
 * from that order), its sign-in and finish, the completion and non-completion feedback and the sign
 * flag of an order, and the upload token ("ossToken") with an object storage that keeps what is
 * PUT under the token's dir in "ossObjects".
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class MiscRoutes {

    static void register(StandInServer s) {
        s.api("smsApi/zrs/moveOrder/detail", params -> {
            JSONObject detail = (JSONObject) workDetail(s, StandInServer.need(params, "moveOrderId", "缺少订单号")).clone();
            JSONObject order = OrderRoutes.ownedOrder(s, detail.getString("orderId"), params);
            int status = order.getIntValue("orderStatus");
            detail.put("operateOrderStatus", status);
            // the old screen's own codes: 4 in service, 5 finished, 6 cancelled
            detail.put("orderStatus", status == 35 ? 5 : status == 40 ? 6 : 4);
            long signIn = order.getLongValue("firstSignInTime");
            detail.put("signInTime", signIn > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(signIn)) : "");
            return detail;
        });
        s.api("smsApi/zrs/moveOrder/signIn", params -> {
            JSONObject order = OrderRoutes.ownedOrder(s, StandInServer.need(params, "moveOrderId", "缺少订单号"), params);
            step(order, 20, 25);
            order.put("firstSignInTime", UserRoutes.now(s));
            return true;
        });
        s.api("smsApi/zrs/moveOrder/finish", params -> {
            JSONObject order = OrderRoutes.ownedOrder(s, StandInServer.need(params, "moveOrderId", "缺少订单号"), params);
            step(order, 25, 30);
            order.put("firstFeedbackTime", UserRoutes.now(s));
            return true;
        });
        s.api("smsApi/zrs/move/servicerOrder/completeFeedback", params -> feedback(s, params, "complete"));
        s.api("smsApi/zrs/move/servicerOrder/incompleteFeedback", params -> {
            StandInServer.need(params, "feedbackContent", "请先输入未完工原因");
            return feedback(s, params, "incomplete");
        });
        s.api("smsApi/zrs/move/servicerOrder/signFlag", params -> {
            JSONObject order = OrderRoutes.ownedOrder(s, StandInServer.need(params, "orderCode", "缺少订单号"), params);
            order.put("signStatus", StandInServer.need(params, "signStatus", "请先选择旗帜"));
            order.put("signContent", params.getString("signContent"));
            return "true";
        });
        s.api("smsApi/zrs/user/insure/oss/token", params -> {
            JSONObject token = (JSONObject) s.table("ossToken").clone();
            // by name: on an IP endpoint the SDK sends a Host header it has no value for
            token.put("endpoint", s.baseUrl().replace("127.0.0.1", "localhost"));
            return token;
        });
        // object storage: on an endpoint that is not the storage's own domain the SDK puts the
        // object at /<key>, and every key starts with the token's dir
        s.raw("/" + s.table("ossToken").getString("dir"), exchange -> {
            if (!"PUT".equals(exchange.getRequestMethod())) {
                StandInServer.reply(exchange, 405, "application/xml", "<Error><Code>MethodNotAllowed</Code></Error>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = StandInServer.readAll(exchange.getRequestBody());
            String etag;
            try {
                etag = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            JSONObject object = new JSONObject(true);
            object.put("size", body.length);
            object.put("etag", etag);
            synchronized (s.db) {
                s.table("ossObjects").put(exchange.getRequestURI().getPath(), object);
            }
            exchange.getResponseHeaders().set("ETag", "\"" + etag + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
            StandInServer.reply(exchange, 200, "application/xml", new byte[0]);
        });
    }

    private static JSONObject workDetail(StandInServer s, String id) {
        JSONArray details = s.db.getJSONArray("workDetails");
        for (int i = 0; i < details.size(); i++) {
            JSONObject detail = details.getJSONObject(i);
            if (id.equals(detail.getString("orderId")) || id.equals(detail.getString("orderCode"))) {
                return detail;
            }
        }
        throw new StandInServer.Fail("1002", "订单不存在");
    }

    /** The order of orders.json held by the request's uid. */
    private static void step(JSONObject order, int from, int to) {
        if (order.getIntValue("orderStatus") != from) {
            throw new StandInServer.Fail("1003", "订单状态已变更，请刷新");
        }
        order.put("orderStatus", to);
    }

    private static String feedback(StandInServer s, JSONObject params, String type) {
        OrderRoutes.ownedOrder(s, StandInServer.need(params, "orderCode", "缺少订单号"), params);
        JSONObject feedback = new JSONObject(true);
        feedback.put("type", type);
        feedback.put("orderCode", params.getString("orderCode"));
        feedback.put("uid", params.getString("uid"));
        feedback.put("uName", params.getString("uName"));
        feedback.put("content", params.getString("feedbackContent"));
        feedback.put("time", UserRoutes.now(s));
        s.db.getJSONArray("feedbacks").add(feedback);
        return "true";
    }
}
