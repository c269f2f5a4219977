/*
 * The stand-in server's live courses beyond the list (training API): a course's detail with its
 * periods and whether the signed-in user subscribed, a period (its state, its live class or its
 * recording), subscribing, the seconds watched of a period, and a course's share info and the
 * report of a finished share. Seeded from seed-live.json.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.util.concurrent.atomic.AtomicLong;

final class LiveApi {
    private final Store store;
    private final AtomicLong shareSerial = new AtomicLong(9001);

    private LiveApi(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        LiveApi a = new LiveApi(store);
        server.route("GET", "/train/v2/live-course/detail/{courseId}", a::detail);
        server.route("GET", "/train/v1/live-course/period/{periodId}", a::period);
        server.route("POST", "/train/v1/live-course/appointment/{courseId}", a::subscribe);
        server.route("POST", "/train/v1/live-course/watch-report", a::watchReport);
        server.route("POST", "/train/v1/share/info", a::shareInfo);
        server.route("POST", "/train/v1/share/callback", a::shareCallback);
    }

    private JsonObject rowOf(String table, String id) {
        for (JsonElement e : store.table(table)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private boolean subscribed(JsonObject user, String courseId) {
        if (user == null) return false;
        for (JsonElement e : store.table("liveAppointments")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsLong() == user.get("userId").getAsLong()
                    && a.get("courseId").getAsString().equals(courseId)) return true;
        }
        return false;
    }

    /** The course's detail; guests see it too, never as subscribed. */
    private Reply detail(Request r) {
        String courseId = r.pathParams.get("courseId");
        JsonObject detail = rowOf("liveDetails", courseId);
        if (detail == null) return Reply.train(4004, "直播课程不存在", null);
        JsonObject out = detail.deepCopy();
        out.addProperty("subscribed", subscribed(TrainApi.userOf(r, store), courseId));
        return Reply.train(out);
    }

    private Reply period(Request r) {
        JsonObject period = rowOf("livePeriods", r.pathParams.get("periodId"));
        if (period == null) return Reply.train(4004, "直播课时不存在", null);
        return Reply.train(period);
    }

    /** Subscribes the signed-in user to a course that still has a period to come. */
    private Reply subscribe(Request r) {
        JsonObject user = TrainApi.userOf(r, store);
        if (user == null) return TrainApi.tokenInvalid();
        String courseId = r.pathParams.get("courseId");
        JsonObject detail = rowOf("liveDetails", courseId);
        if (detail == null) return Reply.train(4004, "直播课程不存在", null);
        boolean toCome = false;
        for (JsonElement e : detail.getAsJsonArray("catalogList")) {
            if (e.getAsJsonObject().get("status").getAsInt() == 1) toCome = true;
        }
        if (!toCome) return Reply.train(4001, "该课程没有待开播的课时", null);
        if (!subscribed(user, courseId)) {
            JsonObject a = new JsonObject();
            a.addProperty("userId", user.get("userId").getAsLong());
            a.addProperty("courseId", Long.parseLong(courseId));
            store.table("liveAppointments").add(a);
        }
        return Reply.train("预约成功");
    }

    /** Keeps the seconds the signed-in user watched of a period. */
    private Reply watchReport(Request r) {
        JsonObject user = TrainApi.userOf(r, store);
        if (user == null) return TrainApi.tokenInvalid();
        JsonObject body = r.json();
        long periodId = body.has("periodId") ? body.get("periodId").getAsLong() : 0;
        int duration = body.has("duration") ? body.get("duration").getAsInt() : 0;
        if (rowOf("livePeriods", String.valueOf(periodId)) == null) return Reply.train(4004, "直播课时不存在", null);
        if (duration <= 0) return Reply.train(4001, "观看时长无效", null);
        JsonObject report = new JsonObject();
        report.addProperty("userId", user.get("userId").getAsLong());
        report.addProperty("periodId", periodId);
        report.addProperty("duration", duration);
        store.table("liveWatchReports").add(report);
        return Reply.train("ok");
    }

    /** A share of a live course: its page, title and slogan; each request is a new share. */
    private Reply shareInfo(Request r) {
        JsonObject user = TrainApi.userOf(r, store);
        if (user == null) return TrainApi.tokenInvalid();
        String courseId = r.json().has("courseId") ? r.json().get("courseId").getAsString() : "";
        JsonObject course = rowOf("trainLiveCourses", courseId);
        if (course == null) return Reply.train(4004, "直播课程不存在", null);
        JsonObject share = new JsonObject();
        share.addProperty("id", shareSerial.getAndIncrement());
        share.addProperty("shortUrl", "http://web.example/h5/live.html?courseId=" + courseId);
        String cover = course.get("cover").getAsString();
        if (!cover.isEmpty()) share.addProperty("logoUrl", cover);
        share.addProperty("title", course.get("name").getAsString());
        share.addProperty("description", course.get("slogan").getAsString());
        JsonObject kept = share.deepCopy();
        kept.addProperty("userId", user.get("userId").getAsLong());
        kept.addProperty("courseId", Long.parseLong(courseId));
        store.table("liveShares").add(kept);
        return Reply.train(share);
    }

    /** A finished share, known by the id its share info gave. */
    private Reply shareCallback(Request r) {
        JsonObject user = TrainApi.userOf(r, store);
        if (user == null) return TrainApi.tokenInvalid();
        long shareId = r.json().has("shareId") ? r.json().get("shareId").getAsLong() : 0;
        for (JsonElement e : store.table("liveShares")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsLong() == shareId && s.get("userId").getAsLong() == user.get("userId").getAsLong()) {
                s.addProperty("shared", true);
                return Reply.train(true);
            }
        }
        return Reply.train(4004, "分享不存在", false);
    }
}
