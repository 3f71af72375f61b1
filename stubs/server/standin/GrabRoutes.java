/*
 * Stand-in backend: the mover's info (stubs/data/users.json) and the grab-order pool
 * (stubs/data/grab.json: "grabPool", orders of a city offered to movers of a product line, with the
 * fields of the pool's list row and of the detail screen). A pool order's age and appointment are
 * given relative to the server time ("createdSecondsAgo", "appointInHours") and fixed when the
 * pool is first read, so the orders age from then on. A grab moves the order from the pool to the
 * mover's orders ("orders" of orders.json) as a grabbed order waiting to be accepted.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

public class GrabRoutes {

    static void register(StandInServer s) {
        s.api("smsApi/zrs/user/userInfoDetail", params -> {
            JSONObject user = UserRoutes.findUser(s, "uid", StandInServer.need(params, "uid", "缺少用户"));
            if (user == null) {
                throw new StandInServer.Fail("1002", "用户不存在");
            }
            JSONObject info = new JSONObject(true);
            info.put("userName", user.get("name"));
            for (String key : new String[]{"cityName", "nativePlace", "plateNumber", "userPhone", "schedulePhone",
                    "initialPosition", "remark", "headPhonePath", "entryTime", "sex", "canGrabOrder"}) {
                info.put(key, user.get(key));
            }
            return info;
        });
        s.api("smsApi/zrs/grab/order/list", params -> {
            long start = params.getLongValue("startAppointTime");
            long end = params.getLongValue("endAppointTime");
            JSONArray list = new JSONArray();
            for (Object o : pool(s)) {
                JSONObject order = (JSONObject) o;
                long appointment = order.getLongValue("appointmentTime");
                if (order.getString("cityCode").equals(params.getString("cityCode"))
                        && order.getString("offeredTo").equals(params.getString("productCode"))
                        && appointment >= start && appointment <= end) {
                    list.add(order);
                }
            }
            list.sort(Comparator.comparingLong(o -> -((JSONObject) o).getLongValue("createTime")));
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            data.put("lastQueryTime", UserRoutes.now(s));
            return data;
        });
        s.api("smsApi/zrs/grab/order/detail", params ->
                poolOrder(s, StandInServer.need(params, "userOrderCode", "缺少订单号")));
        s.api("smsApi/zrs/grab/order/grab", params -> {
            JSONObject order = poolOrder(s, StandInServer.need(params, "userOrderCode", "缺少订单号"));
            JSONObject user = UserRoutes.findUser(s, "uid", StandInServer.need(params, "uid", "缺少用户"));
            if (user == null || !user.getBooleanValue("canGrabOrder")) {
                throw new StandInServer.Fail("1007", "您暂无抢单权限");
            }
            pool(s).remove(order);
            order.put("uid", user.getString("uid"));
            order.put("grabOrder", true);
            order.put("grabState", 1);
            order.put("grabTime", UserRoutes.now(s));
            s.db.getJSONArray("orders").add(order);
            return order.getString("userOrderCode");
        });
    }

    /** The pool, its relative times fixed to the server time on the first read. */
    private static JSONArray pool(StandInServer s) {
        JSONArray pool = s.db.getJSONArray("grabPool");
        long now = UserRoutes.now(s);
        for (int i = 0; i < pool.size(); i++) {
            JSONObject order = pool.getJSONObject(i);
            if (order.containsKey("createdSecondsAgo")) {
                long appointment = now + order.getLongValue("appointInHours") * 3600_000L;
                order.put("createTime", now - order.getLongValue("createdSecondsAgo") * 1000L);
                order.put("appointmentTime", appointment);
                order.put("planStartTime", appointment);
                order.put("planEndTime", appointment + 4 * 3600_000L);
                order.put("expire", appointment);
                order.remove("createdSecondsAgo");
                order.remove("appointInHours");
            }
        }
        return pool;
    }

    private static JSONObject poolOrder(StandInServer s, String userOrderCode) {
        for (Object o : pool(s)) {
            if (userOrderCode.equals(((JSONObject) o).getString("userOrderCode"))) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Fail("1003", "订单已被抢走");
    }
}
