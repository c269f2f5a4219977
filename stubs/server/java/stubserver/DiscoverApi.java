/*
 * The stand-in server's discover endpoints: the discover feed's channels, floors and activities,
 * rankings, the free documents (the documents that are free) and free albums, articles, book
 * lists, messages, the exam pages' aggregations and the organization list (main API, the bean
 * itself); placeholder images.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.util.Base64;

final class DiscoverApi {
    private DiscoverApi() {
    }

    static void register(StubServer s, Store store) {
        s.route("GET", "/api/v4/discover/channel", r -> Reply.ok(store.table("discoverChannels")));
        s.route("GET", "/api/v1/activity/dynamic/discover", r -> {
            JsonObject activities = new JsonObject();
            activities.add("dialogs", served(store.table("discoverActivities"), r));
            return Reply.ok(activities);
        });
        s.route("GET", "/api/v4/discover/setting", r -> Reply.ok(served(matching(store.table("discoverFloors"), "stageId", r.query("stageId", null)), r)));
        // any image named: a plain placeholder
        s.route("GET", "/images/{name}", r -> Reply.png(PLACEHOLDER));
        s.route("GET", "/api/v3/top/documents", r -> Reply.ok(store.table("topDocuments")));
        s.route("GET", "/api/v3/top/albums", r -> Reply.ok(store.table("topAlbums")));
        s.route("GET", "/api/v3/top/pack-papers", r -> Reply.ok(store.table("topPackPapers")));
        s.route("GET", "/api/v3/top/third-parts", r -> Reply.ok(store.table("topThirdParts")));
        s.route("GET", "/api/v1/free/documents", r -> Reply.ok(page(freeDocuments(store, r.query("stageId", null)), r)));
        s.route("GET", "/api/v1/free/albums", r -> Reply.ok(page(store.table("freeAlbums"), r)));
        s.route("GET", "/api/v1/article/list", r -> Reply.ok(page(matching(store.table("articles"), "channelId", r.query("channelId", null)), r)));
        s.route("GET", "/api/v1/article/info/{articleId}", r -> {
            JsonObject article = byId(store.table("articles"), "articleId", r.pathParams.get("articleId"));
            return article == null ? Reply.error(404, "文章不存在") : Reply.ok(article);
        });
        s.route("GET", "/api/v1/booklist/list", r -> Reply.ok(page(store.table("bookLists"), r)));
        s.route("GET", "/api/v3/booklist/info/{bookId}", r -> {
            JsonObject list = byId(store.table("bookLists"), "id", r.pathParams.get("bookId"));
            if (list == null) return Reply.error(404, "书单不存在");
            JsonObject detail = new JsonObject();
            detail.add("books", list.has("books") ? list.get("books") : new JsonArray());
            return Reply.ok(detail);
        });
        s.route("GET", "/api/v3/gaokao/aggregation", r -> examHome(store, "gaokao", null, r));
        s.route("GET", "/api/v2/zhongkao/aggregation", r -> examHome(store, "zhongkao", null, r));
        s.route("GET", "/api/v2/xsc/aggregation", r -> examHome(store, "xsc", null, r));
        s.route("GET", "/api/v4/organization/aggregation", r -> examHome(store, "organization", stage(r), r));
        s.route("GET", "/api/v3/paper/aggregation", r -> examHome(store, "paper", stage(r), r));
        s.route("GET", "/api/v4/organization/list", r -> {
            String keyword = r.query("keyword", "");
            JsonArray orgs = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.table("orgPages")) {
                    JsonObject page = e.getAsJsonObject();
                    if (!page.getAsJsonObject("organizationInfo").get("name").getAsString().contains(keyword)) continue;
                    orgs.add(orgRow(page));
                }
            }
            return Reply.ok(page(orgs, r));
        });
        s.route("GET", "/api/v1/message/types", r -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : store.table("messageTypes")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                type.addProperty("unreadNum", unread(store, type.get("typeId").getAsString()));
                types.add(type);
            }
            return Reply.ok(types);
        });
        s.route("GET", "/api/v1/message/unread-count", r -> Reply.ok(unread(store, null)));
        s.route("GET", "/api/v1/message/list", r -> Reply.ok(page(matching(store.table("messages"), "typeId", r.query("typeId", null)), r)));
        s.route("GET", "/api/v1/message/read", r -> {
            JsonObject message = byId(store.table("messages"), "messageId", r.query("messageId", ""));
            if (message == null) return Reply.error(404, "消息不存在");
            synchronized (store) {
                message.addProperty("status", 1);
            }
            return Reply.ok(true);
        });
    }

    /**
     * An exam page's aggregation: the seed's examHomes entry of the page (and of the stage asked
     * for, when given), each section marked {"from": table} filled with the first page (20 rows)
     * of that table's rows of the entry's stage and, when asked for, subject; a section marked
     * {"top": table} is that table's most-read row (pv) of the stage, one marked {"latest": object}
     * {"data": the first area of the object's latest year}.
     */
    private static Reply examHome(Store store, String home, String stageId, Request r) {
        int subjectId = Integer.parseInt(r.query("subjectId", "0"));
        synchronized (store) {
            for (JsonElement e : store.table("examHomes")) {
                JsonObject entry = e.getAsJsonObject();
                if (!entry.get("home").getAsString().equals(home)) continue;
                if (stageId != null && !entry.get("stageId").getAsString().equals(stageId)) continue;
                JsonObject out = entry.deepCopy();
                for (String key : entry.keySet()) {
                    JsonElement v = entry.get(key);
                    JsonElement made = v.isJsonObject() ? made(store, entry, v.getAsJsonObject()) : null;
                    if (made != null) out.add(key, made);
                    if (!v.isJsonObject() || !v.getAsJsonObject().has("from")) continue;
                    String table = v.getAsJsonObject().get("from").getAsString();
                    JsonArray rows = new JsonArray();
                    for (JsonElement row : store.table(table)) {
                        JsonObject o = row.getAsJsonObject();
                        if (o.has("stageId") && o.get("stageId").getAsInt() != entry.get("stageId").getAsInt()) continue;
                        if (subjectId > 0 && o.has("subjectId") && o.get("subjectId").getAsInt() != subjectId) continue;
                        if (rows.size() < 20) rows.add(o.has("organizationInfo") ? o.get("organizationInfo") : o);
                    }
                    JsonObject section = out.getAsJsonObject(key);
                    section.remove("from");
                    section.add("data", rows);
                }
                out.remove("home");
                return Reply.ok(out);
            }
        }
        return Reply.error(404, "页面不存在");
    }

    /** A section marked "top" or "latest" (see examHome), made from its table; null for any other. */
    private static JsonElement made(Store store, JsonObject entry, JsonObject marker) {
        if (marker.has("top")) {
            JsonObject top = null;
            for (JsonElement row : store.table(marker.get("top").getAsString())) {
                JsonObject o = row.getAsJsonObject();
                if (!o.has("stageId") || o.get("stageId").getAsInt() != entry.get("stageId").getAsInt() || !o.has("pv")) continue;
                if (top == null || o.get("pv").getAsInt() > top.get("pv").getAsInt()) top = o;
            }
            return top == null ? JsonNull.INSTANCE : top;
        }
        if (!marker.has("latest")) return null;
        JsonObject years = store.object(marker.get("latest").getAsString());
        String latest = null;
        for (String year : years.keySet()) if (latest == null || year.compareTo(latest) > 0) latest = year;
        JsonObject area = new JsonObject();
        if (latest != null && years.getAsJsonArray(latest).size() > 0) area.add("data", years.getAsJsonArray(latest).get(0));
        return area;
    }

    /** An 8x8 grey PNG. */
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mO4iwMwDC0JAMOIpcG7biBmAAAAAElFTkSuQmCC");

    /** A copy of [rows] whose image and page addresses on this server ("/...") name its host. */
    static JsonElement served(JsonElement rows, Request r) {
        JsonElement out = rows.deepCopy();
        absolute(out, "http://" + r.headers.get("host"));
        return out;
    }

    private static void absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) absolute(c, base);
        } else if (e.isJsonObject()) {
            for (String key : e.getAsJsonObject().keySet()) {
                JsonElement v = e.getAsJsonObject().get(key);
                if ((key.equals("imageUrl") || key.equals("url")) && v.isJsonPrimitive() && v.getAsString().startsWith("/")) {
                    e.getAsJsonObject().addProperty(key, base + v.getAsString());
                } else {
                    absolute(v, base);
                }
            }
        }
    }

    /** The stage asked for; a missing or 0 stage is the default stage the tabs use (4). */
    private static String stage(Request r) {
        String stageId = r.query("stageId", "0");
        return stageId.equals("0") ? "4" : stageId;
    }

    /** The documents that are free (payInfo.isFree), of one stage or of all when stageId is null. */
    private static JsonArray freeDocuments(Store store, String stageId) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : matching(store.table("documents"), "stageId", stageId)) {
                JsonObject pay = e.getAsJsonObject().getAsJsonObject("payInfo");
                if (pay != null && pay.get("isFree").getAsBoolean()) out.add(e);
            }
        }
        return out;
    }

    /** Unread messages (status 0), of one type or of all when typeId is null. */
    private static int unread(Store store, String typeId) {
        int n = 0;
        for (JsonElement e : matching(store.table("messages"), "typeId", typeId)) {
            if (e.getAsJsonObject().get("status").getAsInt() == 0) n++;
        }
        return n;
    }

    /** Rows whose field equals the value; all rows when the value is null or empty. */
    private static JsonArray matching(JsonArray rows, String field, String value) {
        if (value == null || value.isEmpty()) return rows;
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    private static JsonObject byId(JsonArray rows, String field, String id) {
        for (JsonElement e : rows) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** An organisation's row of the organisation lists: its master and info, its recent albums. */
    static JsonObject orgRow(JsonObject page) {
        JsonObject org = new JsonObject();
        org.add("master", page.get("master"));
        org.add("organizationInfo", page.get("organizationInfo"));
        if (page.has("recentPublish")) org.add("recentPublishes", page.getAsJsonObject("recentPublish").get("data"));
        return org;
    }

    /** One page {result: [...]} of the rows: index from 1, size rows per page. */
    private static JsonObject page(JsonArray rows, Request r) {
        int index = Math.max(1, Integer.parseInt(r.query("index", "1")));
        int size = Math.max(1, Integer.parseInt(r.query("size", "20")));
        JsonArray result = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) {
            result.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("result", result);
        page.addProperty("total", rows.size());
        return page;
    }
}
