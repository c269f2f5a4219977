/*
 * The stand-in server's training-API endpoints (paths under /train), answered in the
 * {code, message, data} envelope; code 1200 is success, 8024 an unknown or missing token.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;

final class TrainApi {
    static final int SUCCESS = 1200;
    static final int TOKEN_INVALID = 8024;

    private TrainApi() {
    }

    static void register(StubServer server, Store store) {
        server.route("GET", "/train/v1/bill/get-user-rmb", r -> {
            JsonObject user = userOf(r, store);
            if (user == null) return tokenInvalid();
            return Reply.train(user.get("rmb").getAsDouble());
        });
    }

    /** The user whose ticket the request carries as its trainToken, or null. */
    static JsonObject userOf(StubServer.Request r, Store store) {
        String token = r.headers.getOrDefault("traintoken", "");
        if (token.isEmpty()) return null;
        for (JsonElement e : store.table("users")) {
            JsonElement ticket = e.getAsJsonObject().get("ticket");
            if (ticket != null && !ticket.isJsonNull() && token.equals(ticket.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    static Reply tokenInvalid() {
        return Reply.train(TOKEN_INVALID, "登录已失效，请重新登录", null);
    }
}
