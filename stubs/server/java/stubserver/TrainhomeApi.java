/*
 * The stand-in server's training-API endpoints of the training home (learning and growth tabs,
 * learning records, the training order list), answered in the {code, message, data} envelope.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;

final class TrainhomeApi {
    /** The lives the home's first page holds. */
    private static final int HOME_LIVES = 2;

    private TrainhomeApi() {
    }

    static void register(StubServer server, Store store) {
        // learning home: recommend channels with their courses, the live module's courses
        server.route("GET", "/train/v1/course/channel-list", r -> Reply.train(store.table("trainChannels")));
        server.route("GET", "/train/v1/live-course/wonderful-app", r -> {
            JsonArray all = store.table("trainLiveCourses");
            JsonObject result = new JsonObject();
            // the first page of lives, with the total ("view all" opens the rest)
            JsonArray first = new JsonArray();
            for (int i = 0; i < all.size() && i < HOME_LIVES; i++) first.add(all.get(i));
            result.add("list", first);
            result.addProperty("orderName", "startTime");
            result.addProperty("orderSort", "asc");
            result.addProperty("pageNum", 1);
            result.addProperty("pageSize", HOME_LIVES);
            result.addProperty("total", all.size());
            return Reply.train(result);
        });
        // growth tab: totals over the user's studies, membership, VIP commodities
        server.route("GET", "/train/v1/user-learn/overall-statistic", r -> {
            JsonObject user = TrainApi.userOf(r, store);
            if (user == null) return tokenInvalid();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            long sum = 0;
            long todaySum = 0;
            for (JsonElement e : store.table("trainStudyRecords")) {
                JsonObject study = e.getAsJsonObject();
                if (study.get("userId").getAsLong() != user.get("userId").getAsLong()) continue;
                long millis = study.get("learnTime").getAsLong();
                sum += millis;
                if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(study.get("createTime").getAsLong())).equals(today)) todaySum += millis;
            }
            JsonObject result = new JsonObject();
            result.addProperty("sumCount", learningOf(store, user).size());
            result.addProperty("sumLearnTime", sum);
            result.addProperty("todaySumLearnTime", todaySum);
            return Reply.train(result);
        });
        server.route("GET", "/train/v1/user-member/info", r -> {
            JsonObject user = TrainApi.userOf(r, store);
            if (user == null) return tokenInvalid();
            JsonObject info = new JsonObject();
            info.addProperty("face", user.get("avatar").getAsString());
            info.addProperty("nickname", user.get("userName").getAsString());
            // not a member (vipStatus 0) unless trainMembers says otherwise
            info.addProperty("vipStatus", 0);
            info.addProperty("endTime", 0);
            info.addProperty("userIamVipStatus", 0);
            info.addProperty("userIamVipEndTime", 0);
            for (JsonElement e : store.table("trainMembers")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("userId").getAsLong() == user.get("userId").getAsLong()) {
                    for (String key : m.keySet()) if (!key.equals("userId")) info.add(key, m.get(key));
                }
            }
            return Reply.train(info);
        });
        server.route("GET", "/train/v1/commodity/list-vip", r -> Reply.train(store.table("trainVipCommodities")));
        // new-user gift: no data while the user has not claimed it
        server.route("POST", "/train/v1/activity/checkNewUser", r -> {
            JsonObject user = TrainApi.userOf(r, store);
            if (user == null) return tokenInvalid();
            return Reply.train(claimOf(store, user));
        });
        server.route("POST", "/train/v1/activity/claimNewUser", r -> {
            JsonObject user = TrainApi.userOf(r, store);
            if (user == null) return tokenInvalid();
            if (claimOf(store, user) == null) {
                JsonObject claim = new JsonObject();
                claim.addProperty("userId", user.get("userId").getAsLong());
                claim.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.table("trainNewUserClaims").add(claim);
            }
            return Reply.train(null);
        });
        // learning records, live tab: the live courses the user watched, paged
        server.route("GET", "/train/v1/live-course/watch-list", r -> {
            JsonObject user = TrainApi.userOf(r, store);
            if (user == null) return tokenInvalid();
            JsonArray mine = new JsonArray();
            for (JsonElement w : store.table("trainLiveWatched")) {
                JsonObject row = w.getAsJsonObject();
                if (row.get("userId").getAsLong() != user.get("userId").getAsLong()) continue;
                for (JsonElement c : store.table("trainLiveCourses")) {
                    if (c.getAsJsonObject().get("id").getAsLong() == row.get("courseId").getAsLong()) mine.add(c);
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", TrainApi.page(mine, r));
            result.addProperty("orderName", "startTime");
            result.addProperty("orderSort", "desc");
            result.addProperty("pageNum", Integer.parseInt(r.query("pageNum", "1")));
            result.addProperty("pageSize", Integer.parseInt(r.query("pageSize", "10")));
            result.addProperty("total", mine.size());
            return Reply.train(result);
        });
        // the user's paid training orders (unpaid ones are not listed), paged by the posted condition
        server.route("POST", "/train/v1/bill/search-by-me", r -> {
            JsonObject user = TrainApi.userOf(r, store);
            if (user == null) return tokenInvalid();
            JsonObject condition = r.json();
            int num = condition.has("pageNum") ? Math.max(1, condition.get("pageNum").getAsInt()) : 1;
            int size = condition.has("pageSize") ? Math.max(1, condition.get("pageSize").getAsInt()) : 10;
            JsonArray paid = new JsonArray();
            for (JsonElement e : store.table("payOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsLong() != user.get("userId").getAsLong() || o.get("status").getAsInt() != 1) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", o.get("orderNo").getAsString());
                row.addProperty("commodityName", o.get("subject").getAsString());
                row.addProperty("payPrice", o.get("money").getAsString());
                row.addProperty("createTime", parseTime(o.get("createTime").getAsString()));
                paid.add(row);
            }
            JsonArray list = new JsonArray();
            for (int i = (num - 1) * size; i < paid.size() && i < num * size; i++) list.add(paid.get(i));
            JsonObject result = new JsonObject();
            result.add("list", list);
            result.addProperty("total", paid.size());
            result.addProperty("pageNum", num);
            return Reply.train(result);
        });
    }

    /** The user's learning records: each course studied at its latest study, newest first. */
    static JsonArray learningOf(Store store, JsonObject user) {
        JsonArray rows = new JsonArray();
        JsonArray studies = store.table("trainStudyRecords");
        java.util.Set<String> courses = new java.util.HashSet<>();
        for (int i = studies.size() - 1; i >= 0; i--) {
            JsonObject study = studies.get(i).getAsJsonObject();
            if (study.get("userId").getAsLong() != user.get("userId").getAsLong()
                    || !courses.add(study.get("courseId").getAsString())) continue;
            JsonObject row = new JsonObject();
            row.add("courseId", study.get("courseId"));
            row.add("courseChapterId", study.get("chapterId"));
            row.add("courseChapterName", CourseApi.leaf(store, study.get("chapterId").getAsString()).get("name"));
            row.addProperty("status", 1);
            row.add("videoPosition", study.get("position"));
            row.add("createTime", study.get("createTime"));
            row.add("type", study.get("fileType"));
            row.add("courseInfo", CourseApi.course(store, study.get("courseId").getAsString()));
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject claimOf(Store store, JsonObject user) {
        for (JsonElement e : store.table("trainNewUserClaims")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == user.get("userId").getAsLong()) return e.getAsJsonObject();
        }
        return null;
    }

    private static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private static Reply tokenInvalid() {
        return TrainApi.tokenInvalid();
    }
}
