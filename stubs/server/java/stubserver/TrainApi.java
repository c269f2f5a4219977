/*
 * The stand-in server's training-API endpoints (paths under /train), answered in the
 * {code, message, data} envelope; code 1200 is success, 8024 an unknown or missing token.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;

import java.util.ArrayList;
import java.util.List;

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
        // training home: slideshow, category shortcuts, platform courses, lecturers, hot tag
        server.route("GET", "/train/v1/carousel-image/list-app-type/1", r -> Reply.train(store.table("trainSlideshows")));
        server.route("GET", "/train/v1/course-category/tree", r -> Reply.train(store.table("trainCategories")));
        server.route("GET", "/train/v1/course/platform-list", r -> Reply.train(store.table("trainCourses")));
        server.route("GET", "/train/v1/lecturer/home-list", r -> Reply.train(store.table("trainLecturers")));
        server.route("GET", "/train/v1/hot-tag/top", r -> {
            JsonArray tags = store.table("trainHotTags");
            return Reply.train(tags.size() == 0 ? null : tags.get(0));
        });
        server.route("GET", "/train/v1/hot-tag/query", r -> {
            JsonObject page = new JsonObject();
            page.add("list", page(store.table("trainHotTags"), r));
            return Reply.train(page);
        });
        // course search: keyword in the name, category (or its parent), sub-category, pay type; paged. The
        // category page asks search-complex, the search page search-by-keyword.
        StubServer.Handler search = r -> {
            String keyword = r.query("name", "");
            String category = r.query("typeCourseCategoryId", "");
            String tag = r.query("tagCourseCategoryId", "");
            String payType = r.query("payType", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : store.table("trainCourses")) {
                JsonObject c = e.getAsJsonObject();
                if (!keyword.isEmpty() && !c.get("name").getAsString().contains(keyword)) continue;
                if (!category.isEmpty() && !inCategory(store, c.get("categoryId").getAsString(), category)) continue;
                if (!tag.isEmpty() && !inCategory(store, c.get("categoryId").getAsString(), tag)) continue;
                if (!payType.isEmpty() && !"0".equals(payType) && !payType.equals(c.get("payType").getAsString())) continue;
                found.add(c);
            }
            JsonObject result = new JsonObject();
            result.add("list", page(found, r));
            result.addProperty("total", found.size());
            return Reply.train(result);
        };
        server.route("GET", "/train/v1/course/search-complex", search);
        server.route("GET", "/train/v1/course/search-by-keyword", search);
        server.route("GET", "/train/v1/course/detail/{id}", r -> {
            for (JsonElement e : store.table("trainCourses")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.pathParams.get("id"))) return Reply.train(e);
            }
            return Reply.train(4004, "课程不存在", null);
        });
        // live courses, paged
        server.route("GET", "/train/v1/live-course/list", r -> {
            JsonArray all = store.table("trainLiveCourses");
            JsonObject result = new JsonObject();
            result.add("list", page(all, r));
            result.addProperty("orderName", r.query("orderName", "startTime"));
            result.addProperty("orderSort", r.query("orderSort", "asc"));
            result.addProperty("pageNum", Integer.parseInt(r.query("pageNum", "1")));
            result.addProperty("pageSize", Integer.parseInt(r.query("pageSize", "10")));
            result.addProperty("total", all.size());
            return Reply.train(result);
        });
        // the signed-in user's learning records (one a course studied), newest first
        server.route("GET", "/train/v1/user-learn/course-statistic", r -> {
            JsonObject user = userOf(r, store);
            if (user == null) return tokenInvalid();
            JsonArray mine = TrainhomeApi.learningOf(store, user);
            JsonObject result = new JsonObject();
            result.add("list", page(mine, r));
            result.addProperty("total", mine.size());
            result.addProperty("pageNum", Integer.parseInt(r.query("pageNum", "1")));
            return Reply.train(result);
        });
    }

    /** The rows of the page the request's pageNum and pageSize name (1-based; 10 a page by default). */
    static JsonArray page(JsonArray rows, StubServer.Request r) {
        int num = Math.max(1, Integer.parseInt(r.query("pageNum", "1")));
        int size = Math.max(1, Integer.parseInt(r.query("pageSize", "10")));
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i < rows.size() && i < num * size; i++) out.add(rows.get(i));
        return out;
    }

    /** Whether the category id is the wanted one or lies below it in the category tree. */
    static boolean inCategory(Store store, String id, String wanted) {
        if (id.equals(wanted)) return true;
        List<JsonObject> level = new ArrayList<>();
        for (JsonElement e : store.table("trainCategories")) level.add(e.getAsJsonObject());
        for (JsonObject top : level) {
            if (!top.get("id").getAsString().equals(wanted) || !top.has("list")) continue;
            for (JsonElement child : top.getAsJsonArray("list")) {
                if (child.getAsJsonObject().get("id").getAsString().equals(id)) return true;
            }
        }
        return false;
    }

    /** The top category the category id is or lies below. */
    static String topCategory(Store store, String id) {
        for (JsonElement e : store.table("trainCategories")) {
            JsonObject top = e.getAsJsonObject();
            if (inCategory(store, id, top.get("id").getAsString())) return top.get("id").getAsString();
        }
        return id;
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
