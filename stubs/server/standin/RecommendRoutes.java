/*
 * Stand-in backend: the mover's recommendations and wallet (stubs/data/recommend.json).
 * "recommendOrders" are the orders made through a mover's QR code or link (uid, channelCode, the
 * rake-back of each); "recommendRules" give the monthly reward tiers and the tip text;
 * "recommendDocs" the texts of each channel; "walletIncomes" the fee parts of the mover's finished
 * orders; "walletCopywrite" the wallet's text. Dates in the data are relative to the server's
 * clock (UserRoutes.now): monthsAgo 0 is the server's current month, with the day of that month,
 * so the data always has a current month. Figures are computed from the records.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecommendRoutes {

    static void register(StandInServer s) {
        s.api("smsApi/zrs/move/servicerOrder/recommendIncome", params -> {
            List<JSONObject> orders = recommendOrders(s, params);
            BigDecimal rakeBack = BigDecimal.ZERO;
            for (JSONObject order : orders) {
                rakeBack = rakeBack.add(order.getBigDecimal("rakeBack"));
            }
            // the highest tier reached gives the reward; the next tier, if any, gives the tip
            BigDecimal reward = BigDecimal.ZERO;
            String tips = "";
            JSONObject rules = s.table("recommendRules");
            JSONArray tiers = rules.getJSONArray("rewardTiers");
            for (int i = 0; i < tiers.size(); i++) {
                JSONObject tier = tiers.getJSONObject(i);
                if (orders.size() >= tier.getIntValue("orders")) {
                    reward = tier.getBigDecimal("reward");
                } else {
                    tips = String.format(rules.getString("tips"), tier.getIntValue("orders") - orders.size(), tier.getString("reward"));
                    break;
                }
            }
            JSONObject income = new JSONObject(true);
            income.put("allIncome", money(rakeBack.add(reward)));
            income.put("rakeBack", money(rakeBack));
            income.put("reward", money(reward));
            income.put("tips", tips);
            income.put("orderNum", String.valueOf(orders.size()));
            return income;
        });
        s.api("smsApi/zrs/move/servicerOrder/recommendOrders", params -> {
            JSONArray list = new JSONArray();
            for (JSONObject order : recommendOrders(s, params)) {
                JSONObject row = new JSONObject(true);
                row.put("productName", order.getString("productName"));
                row.put("orderStartAddress", order.getString("orderStartAddress"));
                row.put("createTime", time(s, order.getIntValue("monthsAgo"), order.getIntValue("createDay"), order.getString("createAt")));
                row.put("planStartTime", time(s, order.getIntValue("monthsAgo"), order.getIntValue("planStartDay"), order.getString("planStartAt")));
                list.add(row);
            }
            list.sort(Comparator.comparingLong(o -> -((JSONObject) o).getLongValue("createTime")));
            return list;
        });
        s.api("smsApi/zrs/move/servicerOrder/recommendDocs", params -> {
            JSONObject docs = s.table("recommendDocs").getJSONObject(StandInServer.need(params, "channelCode", "缺少渠道"));
            if (docs == null) {
                throw new StandInServer.Fail("1002", "该渠道暂无推荐说明");
            }
            return docs;
        });
        s.api("smsApi/zrs/moveOrder/list/month", params -> {
            String uid = StandInServer.need(params, "uid", "缺少用户");
            String month = StandInServer.need(params, "month", "缺少月份");
            // one group a day, the latest first; each order's total is the sum of its fee parts
            Map<String, JSONArray> days = new LinkedHashMap<>();
            BigDecimal sum = BigDecimal.ZERO;
            List<JSONObject> incomes = s.db.getJSONArray("walletIncomes").toJavaList(JSONObject.class);
            incomes.sort(Comparator.comparingLong(o -> -time(s, o.getIntValue("monthsAgo"), o.getIntValue("day"), o.getString("planEndTime"))));
            for (JSONObject income : incomes) {
                long end = time(s, income.getIntValue("monthsAgo"), income.getIntValue("day"), income.getString("planEndTime"));
                if (!uid.equals(income.getString("uid")) || !month.equals(format(end, "yyyy-MM"))) continue;
                JSONObject row = new JSONObject(true);
                BigDecimal all = BigDecimal.ZERO;
                for (String part : new String[]{"defaultAmount", "nightServiceAmount", "moveFloorsAmount", "overstepDistanceAmount", "goodsAmount", "modifyAmount"}) {
                    row.put(part, income.getString(part));
                    all = all.add(income.getBigDecimal(part));
                }
                row.put("allAmount", money(all));
                row.put("startAddress", income.getString("startAddress"));
                row.put("endAddress", income.getString("endAddress"));
                row.put("planEndTime", income.getString("planEndTime"));
                row.put("planEndDateStr", format(end, "yyyy-MM-dd"));
                days.computeIfAbsent(format(end, "yyyy-MM-dd"), k -> new JSONArray()).add(row);
                sum = sum.add(all);
            }
            JSONArray groups = new JSONArray();
            for (Map.Entry<String, JSONArray> day : days.entrySet()) {
                JSONObject group = new JSONObject(true);
                group.put("key", day.getKey());
                group.put("value", day.getValue());
                groups.add(group);
            }
            JSONObject result = new JSONObject(true);
            result.put("amountSum", money(sum));
            result.put("groupList", groups);
            return result;
        });
        s.api("smsApi/zrs/moveOrder/list/month/copywrite", params -> {
            String month = StandInServer.need(params, "month", "缺少月份");
            JSONObject doc = new JSONObject(true);
            doc.put("copywrite", String.format(s.db.getString("walletCopywrite"), Integer.parseInt(month.substring(5))));
            return doc;
        });
    }

    /** The recommended orders of the request's uid, channelCode and recommendDate (yyyy-MM). */
    private static List<JSONObject> recommendOrders(StandInServer s, JSONObject params) {
        String uid = StandInServer.need(params, "uid", "缺少用户");
        String channel = StandInServer.need(params, "channelCode", "缺少渠道");
        String month = StandInServer.need(params, "recommendDate", "缺少月份");
        List<JSONObject> list = new ArrayList<>();
        JSONArray orders = s.db.getJSONArray("recommendOrders");
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            long created = time(s, order.getIntValue("monthsAgo"), order.getIntValue("createDay"), order.getString("createAt"));
            if (uid.equals(order.getString("uid")) && channel.equals(order.getString("channelCode"))
                    && month.equals(format(created, "yyyy-MM"))) {
                list.add(order);
            }
        }
        return list;
    }

    /** The time of day "HH:mm[:ss]" on the day of the month monthsAgo months before the server's. */
    private static long time(StandInServer s, int monthsAgo, int day, String hourMinute) {
        String[] hm = hourMinute.split(":");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(UserRoutes.now(s));
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -monthsAgo);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, hm.length > 2 ? Integer.parseInt(hm[2]) : 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(time);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
