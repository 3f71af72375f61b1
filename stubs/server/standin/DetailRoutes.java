/*
 * Stand-in backend: one order's detail and its edits (stubs/data/orderdetail.json: the service
 * items that can be bought, each order's bought items, the fee rules, the appointment slots, the
 * mover's other schedule entries and the insurance tokens given out). The records are the
 * "orders" of orders.json: each edit changes the order's fields and totals, so the next detail
 * shows them. Items and fees change only between sign-in and finish (status 25), the visit
 * time until finish (15, 20, 25).
 * The insurance partner's page is served at /partner.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DetailRoutes {

    static void register(StandInServer s) {
        s.api("smsApi/zrs/move/servicerOrder/detail", params -> JSON.parseObject(JSON.toJSONString(moverOrder(s, params))));
        s.api("smsApi/zrs/move/servicerOrder/items", params -> {
            String code = moverOrder(s, params).getString("logicCode");
            JSONArray list = new JSONArray();
            for (Object bought : itemsOf(s, code)) {
                JSONObject item = catalogItem(s, ((JSONObject) bought).getString("boughtItemCode"));
                JSONObject row = new JSONObject(true);
                row.put("logicCode", ((JSONObject) bought).getString("logicCode"));
                row.put("boughtItemName", item.getString("boughtItemName"));
                row.put("imgUrl", item.getString("imgUrl"));
                row.put("unitPrice", item.getIntValue("unitPrice"));
                row.put("actualBuyNumber", ((JSONObject) bought).getIntValue("actualBuyNumber"));
                list.add(row);
            }
            return list;
        });
        s.api("smsApi/zrs/move/servicerOrder/newItems", params -> {
            String code = moverOrder(s, params).getString("logicCode");
            JSONArray items = new JSONArray();
            JSONArray materiels = new JSONArray();
            for (Object o : s.db.getJSONArray("serviceCatalog")) {
                JSONObject item = (JSONObject) o;
                if (findBought(s, code, "boughtItemCode", item.getString("boughtItemCode")) == null) {
                    JSONObject row = (JSONObject) item.clone();
                    row.put("number", 0);
                    (item.getIntValue("boughtItemType") == 1 ? items : materiels).add(row);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("items", items.isEmpty() ? null : items);
            data.put("materiels", materiels.isEmpty() ? null : materiels);
            return data;
        });
        s.api("smsApi/zrs/move/servicerOrder/addItems", params -> {
            JSONObject order = editableOrder(s, params);
            JSONArray bought = itemsOf(s, order.getString("logicCode"));
            for (Object o : params.getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                catalogItem(s, item.getString("boughtItemCode"));
                if (item.getIntValue("buyNumber") <= 0) {
                    throw new StandInServer.Fail("1102", "购买数量错误");
                }
                JSONObject row = findBought(s, order.getString("logicCode"), "boughtItemCode", item.getString("boughtItemCode"));
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("logicCode", String.format("OI%04d", nextItemNumber(s)));
                    row.put("boughtItemCode", item.getString("boughtItemCode"));
                    bought.add(row);
                }
                row.put("actualBuyNumber", row.getIntValue("actualBuyNumber") + item.getIntValue("buyNumber"));
            }
            updateGoodsAmount(s, order);
            return "true";
        });
        s.api("smsApi/zrs/move/servicerOrder/updateItems", params -> {
            JSONObject order = editableOrder(s, params);
            for (Object o : params.getJSONArray("items")) {
                JSONObject item = (JSONObject) o;
                JSONObject row = findBought(s, order.getString("logicCode"), "logicCode", item.getString("logicCode"));
                if (row == null) {
                    throw new StandInServer.Fail("1101", "服务项不存在");
                }
                if (item.getIntValue("actualBuyNumber") < 0) {
                    throw new StandInServer.Fail("1102", "购买数量错误");
                }
                row.put("actualBuyNumber", item.getIntValue("actualBuyNumber"));
                if (row.getIntValue("actualBuyNumber") == 0) {
                    itemsOf(s, order.getString("logicCode")).remove(row);
                }
            }
            updateGoodsAmount(s, order);
            return "true";
        });
        s.api("smsApi/zrs/move/servicerOrder/planDistance", params -> {
            JSONObject order = editableOrder(s, params);
            int in = number(params, "planeInDistance");
            int out = number(params, "planeOutDistance");
            order.put("planeInDistance", in);
            order.put("planeOutDistance", out);
            order.put("planeDistanceAmount", (long) (in + out) * s.table("feeRules").getIntValue("flatCentsPerMeter"));
            order.put("allDistancePrice", order.getLongValue("planeDistanceAmount") + order.getLongValue("overstepDistanceAmount"));
            updateTotals(order);
            return "true";
        });
        s.api("smsApi/zrs/move/servicerOrder/floors", params -> {
            JSONObject order = editableOrder(s, params);
            for (String key : new String[]{"moveOutElevator", "moveOutFloors", "moveInElevator", "moveInFloors"}) {
                order.put(key, number(params, key));
            }
            order.put("moveFloorsAmount", floorFee(s, order, "moveOut") + floorFee(s, order, "moveIn"));
            updateTotals(order);
            return "true";
        });
        s.api("smsApi/zrs/move/servicerOrder/otherPrice", params -> {
            JSONObject order = editableOrder(s, params);
            Double amount = params.getDouble("modifyAmount");
            if (amount == null || amount < 0) {
                throw new StandInServer.Fail("1103", "其他费用错误");
            }
            order.put("modifyAmount", Math.round(amount));
            order.put("modifyDescription", StandInServer.need(params, "description", "请填写修改原因"));
            updateTotals(order);
            if (order.getLongValue("actualAllAmount") < 0) {
                throw new StandInServer.Fail("1104", "应付价格不能小于0");
            }
            return "true";
        });
        s.api("smsApi/zrs/move/servicerOrder/timeList", params -> {
            StandInServer.need(params, "uid", "缺少用户");
            JSONObject rules = s.table("appointmentTimes");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            SimpleDateFormat showDay = new SimpleDateFormat("MM月dd日(E)", Locale.CHINA);
            JSONArray days = new JSONArray();
            for (int i = 0; i < rules.getIntValue("days"); i++) {
                Date date = new Date(dayStart(s, i));
                JSONObject d = new JSONObject(true);
                d.put("day", day.format(date));
                d.put("showDay", showDay.format(date));
                days.add(d);
            }
            JSONObject data = new JSONObject(true);
            data.put("dayList", days);
            data.put("hourList", rules.getJSONArray("hourList"));
            data.put("minuteList", rules.getJSONArray("minuteList"));
            return data;
        });
        s.api("smsApi/zrs/move/servicerOrder/updateTime", params -> {
            JSONObject order = moverOrder(s, params);
            int status = order.getIntValue("orderStatus");
            if (status != 15 && status != 20 && status != 25) {
                throw new StandInServer.Fail("1105", "只有完工前才允许修改");
            }
            long start = params.getLongValue("planStartTime");
            long end = params.getLongValue("planEndTime");
            if (start < UserRoutes.now(s)) {
                throw new StandInServer.Fail("1106", "预约上门时间不能小于当前时间");
            }
            if (end < start) {
                throw new StandInServer.Fail("1107", "预计结束时间不能小于预约上门时间");
            }
            order.put("planStartTime", start);
            order.put("planEndTime", end);
            return "true";
        });
        s.api("smsApi/zrs/move/transaction/list", params -> {
            String uid = StandInServer.need(params, "uid", "缺少用户");
            long from = params.getLongValue("startTime");
            long to = params.getLongValue("endTime");
            List<JSONObject> events = new ArrayList<>();
            for (Object o : s.db.getJSONArray("orders")) {
                JSONObject order = (JSONObject) o;
                int status = order.getIntValue("orderStatus");
                if (uid.equals(order.getString("uid")) && status >= 15 && status <= 30) {
                    JSONObject event = event(order.getLongValue("planStartTime"), order.getLongValue("planEndTime"),
                            status == 15 ? 1 : 2, status == 15 ? "预约占用" : "实际占用");
                    event.put("employeeOrderCode", order.getString("logicCode"));
                    event.put("orderCode", order.getString("logicCode"));
                    event.put("logicCode", order.getString("logicCode"));
                    event.put("orderNumber", order.getString("userOrderCode"));
                    events.add(event);
                }
            }
            for (Object o : s.db.getJSONArray("scheduleTransactions")) {
                JSONObject entry = (JSONObject) o;
                if (uid.equals(entry.getString("uid"))) {
                    long day = dayStart(s, entry.getIntValue("dayOffset"));
                    events.add(event(day + minutes(entry.getString("start")) * 60000L, day + minutes(entry.getString("end")) * 60000L,
                            entry.getIntValue("transactionType"), entry.getString("transactionTypeStr")));
                }
            }
            events.removeIf(e -> e.getLongValue("endTime") < from || e.getLongValue("startTime") > to);
            events.sort(Comparator.comparingLong(e -> e.getLongValue("startTime")));
            return new JSONArray(new ArrayList<Object>(events));
        });
        s.api("smsApi/zrs/user/insure/token", params -> {
            String token = "INS" + Long.toHexString(UserRoutes.now(s)) + s.db.getJSONArray("insureTokens").size();
            JSONObject issued = new JSONObject(true);
            issued.put("token", token);
            issued.put("device", params.getString("uuid"));
            issued.put("issuedAt", UserRoutes.now(s));
            s.db.getJSONArray("insureTokens").add(issued);
            return token;
        });
        // the insurance partner's page: a single-page app that reads its route from the hash
        s.raw("/partner", exchange -> StandInServer.reply(exchange, 200, "text/html; charset=utf-8", PARTNER_PAGE.getBytes(StandardCharsets.UTF_8)));
    }

    private static final String PARTNER_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>搬家保险</title></head>"
            + "<body><h3>搬家保险</h3><p id=\"order\"></p><button id=\"photo\">上传照片</button><script>"
            + "var q={};(location.hash.split('?')[1]||'').split('&').forEach(function(p){var kv=p.split('=');q[kv[0]]=decodeURIComponent(kv[1]||'');});"
            + "document.getElementById('order').textContent='运单 '+(q.waybillNo||'')+' · '+(q.moveType||'');"
            + "document.getElementById('photo').onclick=function(){window.WebViewJavascriptBridge&&WebViewJavascriptBridge.callHandler("
            + "'regiterHanderH5ToApp',{'function':'uploadImage','parameter':{'waybillNo':q.waybillNo}});};"
            + "function callback(b){var p=JSON.parse(atob(b)).parameter;var i=document.createElement('img');i.src=p.url;document.body.appendChild(i);}"
            + "</script></body></html>";

    /** The order of orderCode, held by the uid. */
    static JSONObject moverOrder(StandInServer s, JSONObject params) {
        return OrderRoutes.ownedOrder(s, StandInServer.need(params, "orderCode", "缺少订单号"), params);
    }

    /** The order, if it is between sign-in and finish. */
    private static JSONObject editableOrder(StandInServer s, JSONObject params) {
        JSONObject order = moverOrder(s, params);
        if (order.getIntValue("orderStatus") != 25) {
            throw new StandInServer.Fail("1100", "只有签到后完工前才允许修改");
        }
        return order;
    }

    private static JSONArray itemsOf(StandInServer s, String orderCode) {
        JSONObject all = s.table("orderItems");
        if (all.getJSONArray(orderCode) == null) {
            all.put(orderCode, new JSONArray());
        }
        return all.getJSONArray(orderCode);
    }

    private static JSONObject findBought(StandInServer s, String orderCode, String key, String value) {
        for (Object o : itemsOf(s, orderCode)) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject catalogItem(StandInServer s, String code) {
        for (Object o : s.db.getJSONArray("serviceCatalog")) {
            if (((JSONObject) o).getString("boughtItemCode").equals(code)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Fail("1101", "服务项不存在");
    }

    private static int nextItemNumber(StandInServer s) {
        int max = 0;
        for (Object list : s.table("orderItems").values()) {
            for (Object o : (JSONArray) list) {
                max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("logicCode").substring(2)));
            }
        }
        return max + 1;
    }

    private static void updateGoodsAmount(StandInServer s, JSONObject order) {
        long sum = 0;
        for (Object o : itemsOf(s, order.getString("logicCode"))) {
            JSONObject row = (JSONObject) o;
            sum += (long) catalogItem(s, row.getString("boughtItemCode")).getIntValue("unitPrice") * row.getIntValue("actualBuyNumber");
        }
        order.put("goodsAmount", sum);
        updateTotals(order);
    }

    /** The order's amounts add up to allAmount; the coupon comes off for actualAllAmount. */
    private static void updateTotals(JSONObject order) {
        long all = order.getLongValue("defaultAmount") + order.getLongValue("allDistancePrice") + order.getLongValue("moveFloorsAmount")
                + order.getLongValue("goodsAmount") + order.getLongValue("nightServiceAmount") + order.getLongValue("modifyAmount");
        order.put("allAmount", all);
        order.put("actualAllAmount", all - order.getLongValue("coupoAmount"));
    }

    /** Walk-up floors above the free ones are charged; with an elevator nothing. */
    private static long floorFee(StandInServer s, JSONObject order, String side) {
        JSONObject rules = s.table("feeRules");
        if (order.getIntValue(side + "Elevator") != 0) return 0;
        return (long) Math.max(0, order.getIntValue(side + "Floors") - rules.getIntValue("freeFloors")) * rules.getIntValue("floorCentsPerFloor");
    }

    private static int number(JSONObject params, String key) {
        try {
            int value = Integer.parseInt(StandInServer.need(params, key, "缺少" + key));
            if (value >= 0) return value;
        } catch (NumberFormatException e) {
            // below
        }
        throw new StandInServer.Fail("1108", "请输入整数");
    }

    /** Local midnight of the server's day plus offset days. */
    static long dayStart(StandInServer s, int offset) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(UserRoutes.now(s));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day.getTimeInMillis();
    }

    private static int minutes(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static JSONObject event(long start, long end, int type, String typeName) {
        JSONObject event = new JSONObject(true);
        event.put("startTime", start);
        event.put("endTime", end);
        event.put("transactionType", type);
        event.put("transactionTypeStr", typeName);
        return event;
    }
}
