/*
 * The stand-in server's endpoints for albums, info pages and exam pages: provinces, the school
 * search, the composition years, the past papers' years, the past papers by year, the senior-exam
 * articles by province and year and follows, answered with the bean itself.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;

final class AlbumsApi {
    private AlbumsApi() {
    }

    static void register(StubServer server, Store store) {
        server.route("GET", "/api/v1/mdm/provinces", r -> Reply.ok(store.table("provinces")));
        server.route("GET", "/api/v2/school/list", r -> schools(r, store));
        server.route("GET", "/api/v1/gaokao/zuowen", r -> Reply.ok(store.table("compositions")));
        server.route("GET", "/api/v1/gaokao/setting", r -> Reply.ok(store.object("gaokaoSetting")));
        server.route("GET", "/api/v1/gaokao/paper/{year}", r -> realQuestions(r, store));
        server.route("GET", "/api/v1/zhongkao/years", r -> Reply.ok(store.table("zhongkaoYears")));
        server.route("GET", "/api/v1/zhongkao/zuowen", r -> zhongkaoArticles(r, store));
        server.route("GET", "/api/v2/user/attention/followings", r -> followings(r, store));
        server.route("GET", "/api/v2/user/attention/followers", r -> followers(r, store));
        server.route("POST", "/api/v1/user/attention/add", r -> follow(r, store));
        server.route("DELETE", "/api/v2/user/attention/follow", r -> unfollow(r, store));
    }

    /** The areas' past papers of one year; a year with none is not found. */
    private static Reply realQuestions(StubServer.Request r, Store store) {
        JsonElement year = store.object("realQuestions").get(r.pathParams.get("year"));
        if (year == null) return Reply.error(404, "该年份暂无真题");
        return Reply.ok(year);
    }

    /** Senior-exam articles of a province and a year (0: any), one page of index/size. */
    private static Reply zhongkaoArticles(StubServer.Request r, Store store) {
        int index;
        int size;
        int provinceId;
        int year;
        try {
            index = Integer.parseInt(r.query("index", "1"));
            size = Integer.parseInt(r.query("size", "20"));
            provinceId = Integer.parseInt(r.query("provinceId", "0"));
            year = Integer.parseInt(r.query("year", "0"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "分页、省份或年份参数错误");
        }
        if (index < 1 || size < 1) return Reply.error(400, "分页参数错误");
        JsonArray matches = new JsonArray();
        for (JsonElement e : store.table("zhongkaoArticles")) {
            JsonObject article = e.getAsJsonObject();
            if (provinceId != 0 && article.get("provinceId").getAsInt() != provinceId) continue;
            if (year != 0 && article.get("year").getAsInt() != year) continue;
            matches.add(article);
        }
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(matches.size(), index * size); i++) {
            page.add(matches.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("result", page);
        result.addProperty("total", matches.size());
        return Reply.ok(result);
    }

    /** Schools of a province (0: any) whose name holds schoolName, one page of index/size, with their documents' count. */
    private static Reply schools(StubServer.Request r, Store store) {
        int index;
        int size;
        int provinceId;
        try {
            index = Integer.parseInt(r.query("index", "1"));
            size = Integer.parseInt(r.query("size", "20"));
            provinceId = Integer.parseInt(r.query("provinceId", "0"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "分页或省份参数错误");
        }
        if (index < 1 || size < 1) return Reply.error(400, "分页参数错误");
        String name = r.query("schoolName", "");
        JsonArray matches = new JsonArray();
        for (JsonElement e : store.table("schools")) {
            JsonObject school = e.getAsJsonObject();
            if (provinceId != 0 && school.get("provinceId").getAsInt() != provinceId) continue;
            if (!school.get("schoolName").getAsString().contains(name)) continue;
            school = school.deepCopy();
            school.addProperty("documentCount", InfoApi.owned(store, "documents", "schoolId", school.get("schoolId").getAsInt()).size());
            matches.add(school);
        }
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(matches.size(), index * size); i++) {
            page.add(matches.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("result", page);
        result.addProperty("total", matches.size());
        return Reply.ok(result);
    }

    private static JsonObject find(Store store, int followerId, int type, int authorId) {
        for (JsonElement e : store.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("followerId").getAsInt() == followerId && f.get("attentionType").getAsInt() == type
                    && f.get("authorId").getAsInt() == authorId) return f;
        }
        return null;
    }

    private static JsonObject result(boolean status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** Whom userId follows, of one attentionType (1 user, 2 school, 3 group), one page of index/size. */
    private static Reply followings(StubServer.Request r, Store store) {
        int userId;
        int type;
        int index;
        int size;
        try {
            userId = Integer.parseInt(r.query("userId", "0"));
            type = Integer.parseInt(r.query("attentionType", "1"));
            index = Integer.parseInt(r.query("index", "1"));
            size = Integer.parseInt(r.query("size", "20"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "用户、类型或分页参数错误");
        }
        if (index < 1 || size < 1) return Reply.error(400, "分页参数错误");
        JsonObject me = store.signedIn(r);
        JsonArray matches = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("followerId").getAsInt() != userId || f.get("attentionType").getAsInt() != type) continue;
                JsonObject row = new JsonObject();
                int authorId = f.get("authorId").getAsInt();
                row.addProperty(type == 2 ? "schoolId" : "userId", authorId);
                row.addProperty(type == 2 ? "schoolName" : "userName", f.get("authorName").getAsString());
                row.addProperty("userType", type == 3 ? 20 : 10);
                // followed by the one who looks, whoever's list it is
                row.addProperty("focused", me != null && find(store, me.get("userId").getAsInt(), type, authorId) != null);
                matches.add(row);
            }
        }
        return resultPage(matches, index, size);
    }

    /** The users who follow the user authorId, one page of index/size. */
    private static Reply followers(StubServer.Request r, Store store) {
        int authorId;
        int index;
        int size;
        try {
            authorId = Integer.parseInt(r.query("authorId", "0"));
            index = Integer.parseInt(r.query("index", "1"));
            size = Integer.parseInt(r.query("size", "20"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "用户或分页参数错误");
        }
        if (index < 1 || size < 1) return Reply.error(400, "分页参数错误");
        JsonObject me = store.signedIn(r);
        JsonArray matches = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("attentionType").getAsInt() != 1 || f.get("authorId").getAsInt() != authorId) continue;
                int followerId = f.get("followerId").getAsInt();
                for (JsonElement u : store.table("users")) {
                    JsonObject user = u.getAsJsonObject();
                    if (user.get("userId").getAsInt() != followerId) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", followerId);
                    row.addProperty("userName", user.get("userName").getAsString());
                    row.addProperty("userType", 10);
                    row.addProperty("focused", me != null && find(store, me.get("userId").getAsInt(), 1, followerId) != null);
                    matches.add(row);
                }
            }
        }
        return resultPage(matches, index, size);
    }

    /** One page of index/size of the rows, as {result}. */
    private static Reply resultPage(JsonArray rows, int index, int size) {
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(rows.size(), index * size); i++) page.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.add("result", page);
        return Reply.ok(o);
    }

    private static Reply follow(StubServer.Request r, Store store) {
        JsonObject me = store.signedIn(r);
        if (me == null) return Reply.error(401, "请先登录");
        JsonObject b = r.json();
        int type = b.has("attentionType") ? b.get("attentionType").getAsInt() : 0;
        int authorId = b.has("authorId") ? b.get("authorId").getAsInt() : 0;
        if (type < 1 || type > 3 || authorId <= 0) return Reply.error(400, "关注参数错误");
        int myId = me.get("userId").getAsInt();
        if (type != 2 && authorId == myId) return Reply.ok(result(false, "不能关注自己"));
        synchronized (store) {
            if (find(store, myId, type, authorId) != null) return Reply.ok(result(false, "已关注"));
            JsonObject f = new JsonObject();
            f.addProperty("followerId", myId);
            f.addProperty("attentionType", type);
            f.addProperty("authorId", authorId);
            f.addProperty("authorName", b.has("authorName") && !b.get("authorName").isJsonNull()
                    ? b.get("authorName").getAsString() : type == 3 ? orgName(store, authorId) : "");
            store.table("follows").add(f);
        }
        return Reply.ok(result(true, "关注成功"));
    }

    /** The name of the organisation whose master is authorId; "" when there is none. */
    private static String orgName(Store store, int authorId) {
        for (JsonElement e : store.table("orgPages")) {
            JsonObject page = e.getAsJsonObject();
            if (page.getAsJsonObject("master").get("authorId").getAsInt() == authorId) {
                return page.getAsJsonObject("organizationInfo").get("name").getAsString();
            }
        }
        return "";
    }

    private static Reply unfollow(StubServer.Request r, Store store) {
        JsonObject me = store.signedIn(r);
        if (me == null) return Reply.error(401, "请先登录");
        int type;
        int authorId;
        try {
            type = Integer.parseInt(r.query("attentionType", "0"));
            authorId = Integer.parseInt(r.query("authorId", "0"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "关注参数错误");
        }
        synchronized (store) {
            JsonObject f = find(store, me.get("userId").getAsInt(), type, authorId);
            if (f == null) return Reply.ok(result(false, "未关注"));
            store.table("follows").remove(f);
        }
        return Reply.ok(result(true, "已取消关注"));
    }
}
