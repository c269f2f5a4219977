/*
 * The stand-in server's training-API endpoints of a course's chapters: the catalog and the
 * commodities (seeded per course in "trainCourseChapters" and laid onto the course rows), a
 * chapter's video source and file pages, the learner's resume position and progress, study
 * records, related courses and a lecturer's courses. Answers use the {code, message, data}
 * envelope.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;

final class CourseApi {
    private CourseApi() {
    }

    static void register(StubServer server, Store store) {
        // each course row gets its catalog, so the detail answers with chapterList
        for (JsonElement e : store.table("trainCourseChapters")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject course = course(store, entry.get("courseId").getAsString());
            if (course == null) continue;
            course.add("chapterList", entry.get("chapterList"));
            if (!entry.has("commodityList")) continue;
            // the course's commodities (member, the course itself) can be ordered like the others
            course.add("commodityList", entry.get("commodityList"));
            for (JsonElement c : entry.getAsJsonArray("commodityList")) {
                JsonObject commodity = c.getAsJsonObject();
                // the course's own commodity is sold at the course's price
                if ("2".equals(commodity.get("sourceTypeNo").getAsString())) commodity.add("price", course.get("price"));
                boolean known = false;
                for (JsonElement p : store.table("trainCommodities")) {
                    known |= p.getAsJsonObject().get("id").getAsInt() == commodity.get("id").getAsInt();
                }
                if (known) continue;
                JsonObject product = new JsonObject();
                product.add("id", commodity.get("id"));
                product.add("title", commodity.get("name"));
                product.addProperty("price", commodity.get("price").getAsDouble());
                store.table("trainCommodities").add(product);
            }
        }
        // a video leaf's source: a direct URL (playType 1) on this server
        server.route("GET", "/train/v1/course-chapter/video-url/{id}/{videoType}", r -> {
            JsonObject leaf = leaf(store, r.pathParams.get("id"));
            if (leaf == null || leaf.get("type").getAsInt() != 2) return Reply.train(4004, "视频不存在", null);
            if (!mayOpen(store, r, leaf)) return Reply.train(4003, "请购买课程后观看", null);
            JsonObject video = new JsonObject();
            video.addProperty("playType", 1);
            video.addProperty("videoUrl", "http://" + r.headers.getOrDefault("host", "127.0.0.1")
                    + "/media/chapter-" + leaf.get("id").getAsString() + "-" + r.pathParams.get("videoType") + ".mp4");
            return Reply.train(video);
        });
        // a file leaf's pages, as images
        server.route("GET", "/train/v1/course-chapter/file-url/{id}/jpg", r -> {
            JsonObject leaf = leaf(store, r.pathParams.get("id"));
            if (leaf == null || leaf.get("type").getAsInt() != 3) return Reply.train(4004, "文档不存在", null);
            if (!mayOpen(store, r, leaf)) return Reply.train(4003, "请购买课程后阅读", null);
            JsonObject files = new JsonObject();
            files.add("url", leaf.has("pages") ? leaf.get("pages") : new JsonArray());
            return Reply.train(files);
        });
        // the signed-in user's last position in a course; none (null) when signed out or new
        server.route("GET", "/train/v1/user-learn/position/{courseId}", r -> {
            JsonObject user = TrainApi.userOf(r, store);
            if (user == null) return Reply.train(null);
            JsonObject last = null;
            for (JsonElement e : store.table("trainStudyRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("userId").getAsLong() == user.get("userId").getAsLong()
                        && record.get("courseId").getAsString().equals(r.pathParams.get("courseId"))) last = record;
            }
            if (last == null) return Reply.train(null);
            JsonObject position = new JsonObject();
            position.add("courseId", last.get("courseId"));
            position.add("courseChapterId", last.get("chapterId"));
            position.add("fileType", last.get("fileType"));
            position.add("videoPosition", last.get("position"));
            return Reply.train(position);
        });
        // a chapter's study state for the signed-in user: 0 not studied, 1 studying
        server.route("GET", "/train/v1/course-chapter/learn-progress/{id}", r -> {
            JsonObject user = TrainApi.userOf(r, store);
            if (user == null) return TrainApi.tokenInvalid();
            for (JsonElement e : store.table("trainStudyRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (record.get("userId").getAsLong() == user.get("userId").getAsLong()
                        && record.get("chapterId").getAsString().equals(r.pathParams.get("id"))) return Reply.train(1);
            }
            return Reply.train(0);
        });
        // a study record of the signed-in user (learn time and position in a chapter)
        server.route("POST", "/train/v1/user-learn/add", r -> {
            JsonObject user = TrainApi.userOf(r, store);
            if (user == null) return TrainApi.tokenInvalid();
            JsonObject body = new Gson().fromJson(r.body, JsonObject.class);
            if (body == null || !body.has("chapterId") || body.get("chapterId").isJsonNull()) {
                return Reply.train(4000, "缺少章节", null);
            }
            JsonObject leaf = leaf(store, body.get("chapterId").getAsString());
            if (leaf == null) return Reply.train(4004, "章节不存在", null);
            JsonObject record = new JsonObject();
            record.add("userId", user.get("userId"));
            record.add("courseId", leaf.get("courseId"));
            record.add("chapterId", leaf.get("id"));
            record.add("fileType", leaf.get("type"));
            record.addProperty("position", body.has("position") ? body.get("position").getAsInt() : 0);
            record.addProperty("learnTime", body.has("learnTime") && !body.get("learnTime").isJsonNull()
                    ? body.get("learnTime").getAsLong() : 0L);
            record.addProperty("createTime", System.currentTimeMillis());
            store.table("trainStudyRecords").add(record);
            return Reply.train(body);
        });
        // courses of the same top category as the given one (it left out)
        server.route("GET", "/train/v1/course/search-correlation/{id}", r -> {
            JsonObject course = course(store, r.pathParams.get("id"));
            JsonArray related = new JsonArray();
            for (JsonElement e : store.table("trainCourses")) {
                JsonObject c = e.getAsJsonObject();
                if (course != null && c != course && TrainApi.inCategory(store, c.get("categoryId").getAsString(),
                        TrainApi.topCategory(store, course.get("categoryId").getAsString()))) related.add(c);
            }
            JsonObject result = new JsonObject();
            result.add("list", related);
            return Reply.train(result);
        });
        // a lecturer's studio: the lecturer and their courses, paged
        server.route("GET", "/train/v1/lecturer/query/{id}", r -> {
            for (JsonElement e : store.table("trainLecturers")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.pathParams.get("id"))) return Reply.train(e);
            }
            return Reply.train(4004, "讲师不存在", null);
        });
        server.route("GET", "/train/v1/course/lecturer-list", r -> {
            String lecturerId = r.query("lecturerId", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : store.table("trainCourses")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("lecturerList")) continue;
                for (JsonElement l : c.getAsJsonArray("lecturerList")) {
                    if (l.getAsJsonObject().get("id").getAsString().equals(lecturerId)) {
                        found.add(c);
                        break;
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", TrainApi.page(found, r));
            return Reply.train(result);
        });
    }

    static JsonObject course(Store store, String id) {
        for (JsonElement e : store.table("trainCourses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A leaf chapter (video or file) of any course's catalog, by id. */
    static JsonObject leaf(Store store, String id) {
        for (JsonElement e : store.table("trainCourseChapters")) {
            JsonObject found = find(e.getAsJsonObject().getAsJsonArray("chapterList"), id);
            if (found != null) return found;
        }
        return null;
    }

    private static JsonObject find(JsonArray chapters, String id) {
        if (chapters == null) return null;
        for (JsonElement e : chapters) {
            JsonObject chapter = e.getAsJsonObject();
            if (chapter.get("id").getAsString().equals(id) && chapter.get("type").getAsInt() != 1) return chapter;
            JsonObject below = chapter.has("list") ? find(chapter.getAsJsonArray("list"), id) : null;
            if (below != null) return below;
        }
        return null;
    }

    /**
     * A leaf opens when it is free or a try-see leaf, or the course is bought (buyStatus other
     * than 2) — the same rule the app's catalog applies.
     */
    private static boolean mayOpen(Store store, StubServer.Request r, JsonObject leaf) {
        JsonObject course = course(store, leaf.get("courseId").getAsString());
        boolean bought = course != null && course.get("buyStatus").getAsInt() != 2;
        return bought || leaf.get("freeStatus").getAsInt() == 1 || leaf.get("trySeeStatus").getAsInt() != 2;
    }
}
