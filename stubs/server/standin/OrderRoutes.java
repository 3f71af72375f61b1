/*
 * Stand-in backend: a mover's own moving orders (stubs/data/orders.json: "orders", one record per
 * order keyed by logicCode, with the fields of the list row and the detail screen; "returnTags",
 * the return reasons) and the server time. Each action checks the order's status and moves it on:
 * 15 待接单 -confirm-> 20 待上门 -signIn-> 25 上门中 -done-> 30 待验收支付; a return (15 by
 * servicerOrder/return, 15/20/25 by moveOrder/return) hands the order back to dispatch (5 待派单)
 * and off the mover's list.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class OrderRoutes {

    /** The statuses each state of the list's popup shows: 进行中, 已完成, 已取消. */
    private static final int[][] STATES = {{15, 20, 25, 30}, {35}, {40}};

    static void register(StandInServer s) {
        s.api("smsApi/zrs/move/servicerOrder/list", params -> {
            List<JSONObject> list = ordersOf(s, params);
            int pageSize = params.getIntValue("pageSize") > 0 ? params.getIntValue("pageSize") : 10;
            int from = Math.max(params.getIntValue("page") - 1, 0) * pageSize;
            return new JSONArray(new ArrayList<Object>(list.subList(Math.min(from, list.size()), Math.min(from + pageSize, list.size()))));
        });
        s.api("smsApi/zrs/move/servicerOrder/listCount", params -> ordersOf(s, params).size());
        s.api("smsApi/zrs/move/servicerOrder/confirm", params -> {
            JSONObject order = moverOrder(s, params, 15);
            order.put("orderStatus", 20);
            order.put("firstReceivingTime", UserRoutes.now(s));
            return "true";
        });
        s.api("smsApi/zrs/move/servicerOrder/return", params -> {
            JSONObject order = moverOrder(s, params, 15);
            backToDispatch(order, null, null);
            return "true";
        });
        s.api("smsApi/zrs/move/servicerOrder/signIn", params -> {
            JSONObject order = moverOrder(s, params, 20);
            order.put("orderStatus", 25);
            order.put("firstSignInTime", UserRoutes.now(s));
            order.put("signInLat", params.get("addressLat"));
            order.put("signInLon", params.get("addressLon"));
            return "true";
        });
        s.api("smsApi/zrs/move/servicerOrder/done", params -> {
            JSONObject order = moverOrder(s, params, 25);
            order.put("orderStatus", 30);
            order.put("firstFeedbackTime", UserRoutes.now(s));
            order.put("doneLat", params.get("addressLat"));
            order.put("doneLon", params.get("addressLon"));
            return "true";
        });
        s.api("smsApi/zrs/moveOrder/return", params -> {
            JSONObject order = findOrder(s, StandInServer.need(params, "moveOrderId", "缺少订单号"));
            int status = order.getIntValue("orderStatus");
            if (status != 15 && status != 20 && status != 25) {
                throw new StandInServer.Fail("1003", "订单状态已变更，不能退回");
            }
            backToDispatch(order, StandInServer.need(params, "returnReason", "请选择退回理由"), params.getString("returnRemark"));
            return "true";
        });
        s.api("smsApi/sys/sysTime", params -> {
            JSONObject time = new JSONObject(true);
            time.put("serverTime", UserRoutes.now(s));
            return time;
        });
        s.api("cleanApi/zrk/commons/dicTag", params -> {
            if (!"MoveReturnReasonEnum".equals(params.getString("dicType"))) {
                throw new StandInServer.Fail("1004", "没有这个字典");
            }
            return s.db.getJSONArray("returnTags");
        });
    }

    /** The uid's orders in the asked state (orderStatus 0/1/2), by planned start. */
    private static List<JSONObject> ordersOf(StandInServer s, JSONObject params) {
        String uid = StandInServer.need(params, "uid", "缺少用户");
        int state = params.getIntValue("orderStatus");
        if (state < 0 || state >= STATES.length) {
            throw new StandInServer.Fail("1005", "订单状态错误");
        }
        List<JSONObject> list = new ArrayList<>();
        JSONArray orders = s.db.getJSONArray("orders");
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            for (int status : STATES[state]) {
                if (uid.equals(order.getString("uid")) && order.getIntValue("orderStatus") == status) {
                    list.add(order);
                }
            }
        }
        list.sort(Comparator.comparingLong(o -> o.getLongValue("planStartTime")));
        return list;
    }

    public static JSONObject findOrder(StandInServer s, String logicCode) {
        JSONArray orders = s.db.getJSONArray("orders");
        for (int i = 0; i < orders.size(); i++) {
            if (logicCode.equals(orders.getJSONObject(i).getString("logicCode"))) {
                return orders.getJSONObject(i);
            }
        }
        throw new StandInServer.Fail("1002", "订单不存在");
    }

    /** The order of logicCode, held by the params' uid. */
    static JSONObject ownedOrder(StandInServer s, String logicCode, JSONObject params) {
        JSONObject order = findOrder(s, logicCode);
        if (!StandInServer.need(params, "uid", "缺少用户").equals(order.getString("uid"))) {
            throw new StandInServer.Fail("1006", "不是您的订单");
        }
        return order;
    }

    /** The order of orderCode, held by the uid and in the given status. */
    private static JSONObject moverOrder(StandInServer s, JSONObject params, int status) {
        JSONObject order = ownedOrder(s, StandInServer.need(params, "orderCode", "缺少订单号"), params);
        if (order.getIntValue("orderStatus") != status) {
            throw new StandInServer.Fail("1003", "订单状态已变更，请刷新");
        }
        return order;
    }

    private static void backToDispatch(JSONObject order, String reason, String remark) {
        order.put("returnedBy", order.getString("uid"));
        order.put("returnReason", reason);
        order.put("returnRemark", remark);
        order.put("orderStatus", 5);
        order.put("uid", null);
    }
}
