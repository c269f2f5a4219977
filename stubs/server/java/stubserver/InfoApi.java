/*
 * The stand-in server's info pages: an organization's (with whether the signed-in user follows it),
 * a school's and a user's page, votes for a school, whether the signed-in user follows someone, and
 * share texts (main API, the bean itself).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class InfoApi {
    private InfoApi() {
    }

    static void register(StubServer s, Store store) {
        s.route("GET", "/api/v4/organization/index", r -> {
            String orgId = r.query("orgId", "0");
            String userId = r.query("userId", "0");
            synchronized (store) {
                for (JsonElement e : store.table("orgPages")) {
                    JsonObject page = e.getAsJsonObject();
                    boolean byOrg = !orgId.equals("0") && orgId.equals(page.getAsJsonObject("organizationInfo").get("orgId").getAsString());
                    boolean byUser = !userId.equals("0") && userId.equals(page.getAsJsonObject("master").get("userId").getAsString());
                    if (!byOrg && !byUser) continue;
                    // whether the signed-in user follows the organization (attentionType 3)
                    JsonObject out = page.deepCopy();
                    JsonObject me = signedIn(r, store);
                    boolean concern = false;
                    for (JsonElement f : store.table("follows")) {
                        JsonObject o = f.getAsJsonObject();
                        concern |= me != null && o.get("followerId").getAsInt() == me.get("userId").getAsInt()
                                && o.get("attentionType").getAsInt() == 3
                                && o.get("authorId").getAsInt() == out.getAsJsonObject("master").get("authorId").getAsInt();
                    }
                    out.getAsJsonObject("master").addProperty("isConcern", concern);
                    return Reply.ok(out);
                }
            }
            return Reply.error(404, "no such organization");
        });
        s.route("GET", "/api/v3/school/index/{schoolId}", r -> {
            JsonObject page = find(store, "schoolPages", "schoolInfo", "schoolId", r.pathParams.get("schoolId"));
            return page == null ? Reply.error(404, "no such school") : Reply.ok(page);
        });
        s.route("GET", "/api/v3/user/index/{userId}", r -> {
            JsonObject page = find(store, "userPages", "userInfo", "userId", r.pathParams.get("userId"));
            return page == null ? Reply.error(404, "no such user") : Reply.ok(page);
        });
        s.route("POST", "/api/v1/school/vote", r -> vote(r, store));
        s.route("GET", "/api/v2/user/attention/exist", r -> {
            JsonObject me = signedIn(r, store);
            if (me == null) return Reply.error(401, "请先登录");
            String type = r.query("attentionType", "");
            String authorId = r.query("authorId", "");
            synchronized (store) {
                for (JsonElement e : store.table("follows")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("followerId").getAsInt() == me.get("userId").getAsInt()
                            && f.get("attentionType").getAsString().equals(type)
                            && f.get("authorId").getAsString().equals(authorId)) return Reply.ok(true);
                }
            }
            return Reply.ok(false);
        });
        s.route("GET", "/api/v1/share/info", r -> {
            String key = r.query("targetType", "") + ":" + r.query("id", "");
            JsonElement share = store.object("shareInfos").get(key);
            return share == null ? Reply.error(404, "nothing to share") : Reply.ok(share);
        });
    }

    /** One vote per signed-in user and school: true when counted, false when already voted. */
    private static Reply vote(Request r, Store store) {
        JsonObject me = signedIn(r, store);
        if (me == null) return Reply.error(401, "请先登录");
        JsonObject b = r.json();
        String schoolId = b.has("schoolId") ? b.get("schoolId").getAsString() : "0";
        synchronized (store) {
            JsonObject page = find(store, "schoolPages", "schoolInfo", "schoolId", schoolId);
            if (page == null) return Reply.error(404, "no such school");
            for (JsonElement e : store.table("schoolVotes")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("userId").getAsInt() == me.get("userId").getAsInt() && v.get("schoolId").getAsString().equals(schoolId)) {
                    return Reply.ok(false);
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("userId", me.get("userId").getAsInt());
            v.addProperty("schoolId", Integer.parseInt(schoolId));
            store.table("schoolVotes").add(v);
            JsonObject voteInfo = page.getAsJsonObject("voteInfo");
            voteInfo.addProperty("master", voteInfo.get("master").getAsInt() + 1);
        }
        return Reply.ok(true);
    }

    /** The row of a table whose part.field equals the value, or null. */
    private static JsonObject find(Store store, String table, String part, String field, String value) {
        synchronized (store) {
            for (JsonElement e : store.table(table)) {
                JsonObject row = e.getAsJsonObject();
                JsonElement v = row.getAsJsonObject(part).get(field);
                if (v != null && v.getAsString().equals(value)) return row;
            }
        }
        return null;
    }

    /** The signed-in user: the one whose ticket the request carries, or null. */
    private static JsonObject signedIn(Request r, Store store) {
        String ticket = r.headers.getOrDefault("ticket", "");
        if (ticket.isEmpty()) return null;
        synchronized (store) {
            for (JsonElement e : store.table("users")) {
                JsonElement t = e.getAsJsonObject().get("ticket");
                if (t != null && !t.isJsonNull() && ticket.equals(t.getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }
}
