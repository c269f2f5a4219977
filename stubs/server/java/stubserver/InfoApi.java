/*
 * The stand-in server's info pages: an organization's (with whether the signed-in user follows it),
 * a school's and a user's page (their figures counted from the documents and albums they hold or
 * wrote), votes for a school, whether the signed-in user follows someone, and share texts of any
 * item that exists with the page they link to (main API, the bean itself).
 */
package stubserver;

import com.google.gson.JsonArray;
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
                    JsonObject me = store.signedIn(r);
                    boolean concern = false;
                    for (JsonElement f : store.table("follows")) {
                        JsonObject o = f.getAsJsonObject();
                        concern |= me != null && o.get("followerId").getAsInt() == me.get("userId").getAsInt()
                                && o.get("attentionType").getAsInt() == 3
                                && o.get("authorId").getAsInt() == out.getAsJsonObject("master").get("authorId").getAsInt();
                    }
                    out.getAsJsonObject("master").addProperty("isConcern", concern);
                    int author = out.getAsJsonObject("master").get("authorId").getAsInt();
                    out.getAsJsonObject("master").addProperty("resCount", owned(store, "documents", "author", author).size());
                    out.getAsJsonObject("master").addProperty("subjectCount", owned(store, "setAlbums", "author", author).size());
                    return Reply.ok(out);
                }
            }
            return Reply.error(404, "机构不存在");
        });
        s.route("GET", "/api/v3/school/index/{schoolId}", r -> {
            JsonObject page = find(store, "schoolPages", "schoolInfo", "schoolId", r.pathParams.get("schoolId"));
            return page == null ? Reply.error(404, "学校不存在") : Reply.ok(schoolPage(store, page));
        });
        s.route("GET", "/api/v3/user/index/{userId}", r -> userPage(store, r.pathParams.get("userId")));
        s.route("POST", "/api/v1/school/vote", r -> vote(r, store));
        s.route("GET", "/api/v2/user/attention/exist", r -> {
            JsonObject me = store.signedIn(r);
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
            if (share != null) return Reply.ok(share);
            String title = sharedTitle(store, r.query("targetType", ""), r.query("id", ""));
            return title == null ? Reply.error(404, "分享内容不存在") : Reply.ok(shareInfo(r, title));
        });
        // the page a computed share links to
        s.route("GET", "/share/{targetType}/{id}", r -> {
            String title = sharedTitle(store, r.pathParams.get("targetType"), r.pathParams.get("id"));
            if (title == null) return new Reply(404, "<html><body>页面不存在</body></html>", "text/html; charset=utf-8");
            return new Reply(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>", "text/html; charset=utf-8");
        });
    }

    /** The tables of the items a share names, by targetType: table, id field and title field (part.field for nested ones). */
    private static final String[][] SHARED = {
            {"2", "documents", "documentId", "title"},
            {"4", "setAlbums", "albumId", "title"},
            {"6", "setPapers", "id", "title"},
            {"8", "setSubjects", "id", "title"},
            {"60", "topics", "id", "title"},
            {"80", "users", "userId", "userName"},
            {"81", "orgPages", "organizationInfo.orgId", "organizationInfo.name"},
            {"82", "schoolPages", "schoolInfo.schoolId", "schoolInfo.schoolName"},
            {"124", "bookLists", "id", "name"},
    };

    /** The title of the item of targetType and id, or null when there is no such item. */
    private static String sharedTitle(Store store, String targetType, String id) {
        for (String[] t : SHARED) {
            if (!t[0].equals(targetType)) continue;
            synchronized (store) {
                for (JsonElement e : store.table(t[1])) {
                    JsonElement v = field(e.getAsJsonObject(), t[2]);
                    if (v != null && v.getAsString().equals(id)) return field(e.getAsJsonObject(), t[3]).getAsString();
                }
            }
        }
        return null;
    }

    private static JsonElement field(JsonObject row, String path) {
        int dot = path.indexOf('.');
        return dot < 0 ? row.get(path) : row.getAsJsonObject(path.substring(0, dot)).get(path.substring(dot + 1));
    }

    /** Share texts of an item: its title, its share page on this server and a placeholder image. */
    private static JsonObject shareInfo(Request r, String title) {
        String base = "http://" + r.headers.get("host");
        String link = base + "/share/" + r.query("targetType", "") + "/" + r.query("id", "");
        JsonObject text = new JsonObject();
        text.addProperty("text", title + " " + link);
        JsonObject web = new JsonObject();
        web.addProperty("title", title);
        web.addProperty("description", title);
        web.addProperty("webPageUrl", link);
        web.addProperty("thumbImage", base + "/images/share-" + r.query("targetType", "") + "-" + r.query("id", "") + ".png");
        JsonObject share = new JsonObject();
        share.add("textShare", text);
        share.add("webShare", web);
        return share;
    }

    /**
     * A user's page: name from the users table, follow counts from the follows table (whom the user
     * follows, and the users following them); the rest from the user's userPages row when there is one.
     */
    private static Reply userPage(Store store, String userId) {
        synchronized (store) {
            JsonObject user = null;
            for (JsonElement e : store.table("users")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) user = e.getAsJsonObject();
            }
            if (user == null) return Reply.error(404, "用户不存在");
            JsonObject seeded = find(store, "userPages", "userInfo", "userId", userId);
            JsonObject page = seeded == null ? new JsonObject() : seeded.deepCopy();
            JsonObject info = page.has("userInfo") ? page.getAsJsonObject("userInfo") : new JsonObject();
            info.addProperty("userId", user.get("userId").getAsInt());
            info.addProperty("userName", user.get("userName").getAsString());
            page.add("userInfo", info);
            int followings = 0;
            int followers = 0;
            for (JsonElement e : store.table("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("followerId").getAsString().equals(userId)) followings++;
                if (f.get("attentionType").getAsInt() == 1 && f.get("authorId").getAsString().equals(userId)) followers++;
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("followings", followings);
            counts.addProperty("followers", followers);
            page.add("attentionStatistics", counts);
            page.add("documentStatistics", statistics(owned(store, "documents", "author", user.get("userId").getAsInt())));
            JsonObject albums = new JsonObject();
            albums.addProperty("totalCount", owned(store, "setAlbums", "author", user.get("userId").getAsInt()).size());
            page.add("albumStatistics", albums);
            return Reply.ok(page);
        }
    }

    /** A school's page: its documents (the first 20) and their figures, its albums as its papers. */
    private static JsonObject schoolPage(Store store, JsonObject seeded) {
        JsonObject page = seeded.deepCopy();
        int schoolId = page.getAsJsonObject("schoolInfo").get("schoolId").getAsInt();
        JsonArray documents = owned(store, "documents", "schoolId", schoolId);
        page.add("documentStatistics", statistics(documents));
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(20, documents.size()); i++) first.add(documents.get(i));
        page.getAsJsonObject("documents").add("data", first);
        page.getAsJsonObject("packPapers").add("data", owned(store, "setAlbums", "schoolId", schoolId));
        return page;
    }

    /** The rows of a table whose field (author: its author's userId) is the id: a school's or an author's. */
    static JsonArray owned(Store store, String table, String field, int id) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table(table)) {
                JsonObject row = e.getAsJsonObject();
                JsonElement v = field.equals("author") && row.has("author") ? row.getAsJsonObject("author").get("userId") : row.get(field);
                if (v != null && v.getAsInt() == id) out.add(row);
            }
        }
        return out;
    }

    /** Documents' figures: how many, and their views. */
    private static JsonObject statistics(JsonArray documents) {
        int views = 0;
        for (JsonElement d : documents) views += d.getAsJsonObject().has("pv") ? d.getAsJsonObject().get("pv").getAsInt() : 0;
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", documents.size());
        o.addProperty("totalViews", views);
        return o;
    }

    /** One vote per signed-in user and school: true when counted, false when already voted. */
    private static Reply vote(Request r, Store store) {
        JsonObject me = store.signedIn(r);
        if (me == null) return Reply.error(401, "请先登录");
        JsonObject b = r.json();
        String schoolId = b.has("schoolId") ? b.get("schoolId").getAsString() : "0";
        synchronized (store) {
            JsonObject page = find(store, "schoolPages", "schoolInfo", "schoolId", schoolId);
            if (page == null) return Reply.error(404, "学校不存在");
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

}
