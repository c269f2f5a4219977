/*
 * The stand-in server's accounts: SMS codes, password and SMS login with tickets, the user's
 * info, binding and changing the mobile, resetting the password, logout. Users live in the
 * seed's "users" table; a login gives the user a new ticket, which later requests send in the
 * "ticket" header (main API) or "trainToken" header (training API).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {
    /** An SMS code the server has sent: to which mobile, and the code. */
    static final class SmsCode {
        final String mobile;
        final String code;

        SmsCode(String mobile, String code) {
            this.mobile = mobile;
            this.code = code;
        }
    }

    private final Store store;
    private final Random random = new Random();
    /** codeKey -> the code sent with it. */
    final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    /** verifyKey -> the mobile whose code was verified. */
    private final Map<String, String> verified = new ConcurrentHashMap<>();

    private Accounts(Store store) {
        this.store = store;
    }

    static Accounts register(StubServer server, Store store) {
        Accounts a = new Accounts(store);
        server.route("GET", "/api/v1/code/sendsmscode", a::sendSmsCode);
        server.route("POST", "/api/v1/code/veriftsmscode", a::verifySmsCode);
        server.route("POST", "/api/v2/login/byusername", a::loginByUserName);
        server.route("POST", "/api/v2/login/bymobile", a::loginByMobile);
        server.route("GET", "/api/v1/user/userinfo", a::userInfo);
        server.route("GET", "/api/v1/user/sdk-identity", a::sdkIdentity);
        server.route("GET", "/api/v1/login/logout", a::logout);
        server.route("POST", "/api/v1/user/mobile", a::resetMobile);
        server.route("POST", "/api/v1/user/password", a::resetPassword);
        return a;
    }

    /** The code last sent to [mobile], as the user reads it from the SMS; null if none. */
    String lastCodeFor(String mobile) {
        String code = null;
        for (SmsCode c : smsCodes.values()) if (c.mobile.equals(mobile)) code = c.code;
        return code;
    }

    private Reply sendSmsCode(Request r) {
        String mobile = r.query("mobile", "");
        if (!mobile.matches("1\\d{10}")) return Reply.error(400, "请输入正确的手机号");
        String key = UUID.randomUUID().toString();
        smsCodes.put(key, new SmsCode(mobile, String.format("%04d", random.nextInt(10_000))));
        JsonObject o = new JsonObject();
        o.addProperty("codeKey", key);
        return Reply.ok(o);
    }

    /** The code sent under [key] to [mobile], if [code] is it; it can be used once. */
    boolean checkCode(String key, String mobile, String code) {
        SmsCode sent = smsCodes.get(key);
        if (sent == null || !sent.mobile.equals(mobile) || !sent.code.equals(code)) return false;
        smsCodes.remove(key);
        return true;
    }

    private Reply verifySmsCode(Request r) {
        JsonObject b = r.json();
        String mobile = str(b, "mobile");
        if (!checkCode(str(b, "mobileKey"), mobile, str(b, "mobileCode"))) return Reply.error(400, "验证码错误");
        String verifyKey = UUID.randomUUID().toString();
        verified.put(verifyKey, mobile);
        JsonObject o = new JsonObject();
        o.addProperty("verifyKey", verifyKey);
        return Reply.ok(o);
    }

    private Reply loginByUserName(Request r) {
        JsonObject b = r.json();
        String name = str(b, "userName");
        JsonObject user = find("userName", name);
        if (user == null) user = find("mobile", name);
        if (user == null || !str(user, "password").equals(str(b, "password"))) return Reply.error(400, "用户名或密码错误");
        return login(user);
    }

    private Reply loginByMobile(Request r) {
        JsonObject b = r.json();
        String mobile = str(b, "mobile");
        if (!checkCode(str(b, "mobileKey"), mobile, str(b, "mobileCode"))) return Reply.error(400, "验证码错误");
        JsonObject user = find("mobile", mobile);
        if (user == null) {
            // a first SMS login registers the number
            user = new JsonObject();
            user.addProperty("userId", 1000 + store.table("users").size() + 1);
            user.addProperty("userName", "用户" + mobile.substring(7));
            user.addProperty("mobile", mobile);
            user.addProperty("password", "");
            user.addProperty("avatar", "");
            user.addProperty("status", 0);
            user.addProperty("rmb", 0);
            synchronized (store) {
                store.table("users").add(user);
            }
        }
        return login(user);
    }

    private Reply login(JsonObject user) {
        String ticket = UUID.randomUUID().toString();
        synchronized (store) {
            user.addProperty("ticket", ticket);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ticket", ticket);
        o.addProperty("isBusiness", false);
        o.addProperty("needBind", str(user, "mobile").isEmpty());
        JsonObject change = new JsonObject();
        change.addProperty("needChangeMultiple", false);
        o.add("changeMultiple", change);
        return Reply.ok(o);
    }

    /** The user whose ticket the request carries, or null. */
    JsonObject userOf(Request r) {
        String ticket = r.headers.getOrDefault("ticket", "");
        return ticket.isEmpty() ? null : find("ticket", ticket);
    }

    private Reply userInfo(Request r) {
        JsonObject user = userOf(r);
        if (user == null) return Reply.error(401, "请先登录");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"userId", "userName", "mobile", "avatar", "status"}) o.add(k, user.get(k));
        return Reply.ok(o);
    }

    /** The identity the app attaches to its analytics events: the signed-in user's id. */
    private Reply sdkIdentity(Request r) {
        JsonObject user = userOf(r);
        if (user == null) return Reply.error(401, "请先登录");
        JsonObject o = new JsonObject();
        o.add("userId", user.get("userId"));
        return Reply.ok(o);
    }

    private Reply logout(Request r) {
        JsonObject user = userOf(r);
        // without a session there is nothing to end: the app clears its ticket as it sends this
        if (user != null) {
            synchronized (store) {
                user.remove("ticket");
            }
        }
        return Reply.ok(true);
    }

    private Reply resetMobile(Request r) {
        JsonObject user = userOf(r);
        if (user == null) return Reply.error(401, "请先登录");
        JsonObject b = r.json();
        String newMobile = str(b, "newMobile");
        String oldKey = str(b, "oldMobileKey");
        // changing a bound number needs the old one verified first
        if (!str(user, "mobile").isEmpty() && !str(user, "mobile").equals(verified.get(oldKey))) {
            return Reply.error(400, "请先验证原手机号");
        }
        if (!checkCode(str(b, "codeKey"), newMobile, str(b, "smsCode"))) return Reply.error(400, "验证码错误");
        JsonObject other = find("mobile", newMobile);
        if (other != null && other != user) return Reply.error(400, "该手机号已绑定其他账号");
        synchronized (store) {
            user.addProperty("mobile", newMobile);
        }
        verified.remove(oldKey);
        return Reply.ok("ok");
    }

    private Reply resetPassword(Request r) {
        JsonObject b = r.json();
        String mobile = verified.remove(str(b, "verifyKey"));
        JsonObject user = mobile == null ? null : find("mobile", mobile);
        if (user == null) return Reply.error(400, "验证已失效，请重新获取验证码");
        String password = str(b, "newPassword");
        if (password.length() < 6) return Reply.error(400, "密码至少6位");
        synchronized (store) {
            user.addProperty("password", password);
        }
        return Reply.ok("ok");
    }

    private JsonObject find(String field, String value) {
        synchronized (store) {
            for (JsonElement e : store.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (value.equals(str(u, field))) return u;
            }
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
