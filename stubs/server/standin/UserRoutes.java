/*
 * Stand-in backend: the clock, the share picture and the movers' login (stubs/data/users.json).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zaldevex.movehelper.util.EncodeUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UserRoutes {

    static void register(StandInServer s) {
        // server time in ms, plain JSON (read without the app's encryption)
        s.raw("/clock", exchange -> StandInServer.reply(exchange, 200, "application/json",
                String.valueOf(now(s)).getBytes(StandardCharsets.UTF_8)));
        // pictures of the image host
        s.raw("/g2/", exchange -> {
            File file = new File(s.dataDir, s.table("images").getString(exchange.getRequestURI().getPath()));
            StandInServer.reply(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        });
        s.api("smsApi/zrs/passport/login", params -> {
            JSONObject user = findUser(s, "account", params.getString("account"));
            if (user == null || !EncodeUtil.encode(user.getString("password"), "UTF-8").equals(params.getString("pwd"))) {
                throw new StandInServer.Fail("1001", "账号或密码错误");
            }
            return userInfo(user);
        });
    }

    /** The server's clock: this machine's time moved by the data's offset. */
    public static long now(StandInServer s) {
        return System.currentTimeMillis() + s.table("clock").getLongValue("offsetMillis");
    }

    public static JSONObject findUser(StandInServer s, String key, String value) {
        JSONArray users = s.db.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString(key) != null && users.getJSONObject(i).getString(key).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"uid", "name", "plateNumber", "headPhonePath", "proName", "cityCode", "productCode", "productName"}) {
            info.put(key, user.get(key));
        }
        return info;
    }
}
