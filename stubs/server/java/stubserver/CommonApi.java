/*
 * The stand-in server's endpoints for the recommend and category tabs (main API, answered with
 * the bean itself): custom topics, stages and subjects, a stage's category page (seeded, or made
 * from the resource types of its documents), the recommend feed, what was viewed nearby and the
 * views recorded there; the filter panel's option lists.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CommonApi {
    /** How far away a viewer still counts as nearby, in km. */
    private static final double NEARBY_KM = 5.0;

    private CommonApi() {
    }

    static void register(StubServer server, Store store) {
        // one page of the topics of a type; a stage, when given, keeps the topics of that stage
        server.route("GET", "/api/v1/topic/list", r -> {
            int index = Integer.parseInt(r.query("index", "1"));
            int size = Integer.parseInt(r.query("size", "20"));
            String type = r.query("topicType", null);
            String stage = r.query("stageId", null);
            JsonArray matching = new JsonArray();
            for (JsonElement e : store.table("topics")) {
                JsonObject topic = e.getAsJsonObject();
                if (type != null && !type.equals(topic.get("topicType").getAsString())) continue;
                if (stage != null && topic.has("stageId") && !stage.equals(topic.get("stageId").getAsString())) continue;
                matching.add(topic);
            }
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i >= 0 && i < matching.size() && i < index * size; i++) {
                page.add(matching.get(i));
            }
            JsonObject result = new JsonObject();
            result.add("result", page);
            return Reply.ok(result);
        });
        // a custom topic's image floors
        server.route("GET", "/api/v1/custom/info/{labelId}", r -> {
            String id = r.pathParams.get("labelId");
            for (JsonElement e : store.table("customTopics")) {
                JsonObject topic = e.getAsJsonObject();
                if (id.equals(topic.get("id").getAsString())) {
                    JsonObject detail = new JsonObject();
                    detail.add("floors", DiscoverApi.served(topic.get("floors"), r));
                    return Reply.ok(detail);
                }
            }
            return Reply.error(404, "专题不存在");
        });
        // the stages; primary school only when asked for
        server.route("GET", "/api/v1/mdm/stages", r -> {
            boolean withPrimary = Boolean.parseBoolean(r.query("withPrimary", "false"));
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.table("categoryStages")) {
                    if (withPrimary || !e.getAsJsonObject().has("primary")) out.add(e);
                }
            }
            return Reply.ok(withUnlimited(r, out));
        });
        // a stage's subjects
        server.route("GET", "/api/v1/mdm/subjects", r -> {
            int stageId = intOf(r.query("stageId", ""));
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.table("categorySubjects")) {
                    JsonObject s = e.getAsJsonObject();
                    if (s.get("stageId").getAsInt() == stageId) out.add(s);
                }
            }
            return Reply.ok(out);
        });
        // the category page of a stage and subject: banners and floors of links
        server.route("GET", "/api/v2/category/info", r -> {
            int stageId = intOf(r.query("stageId", ""));
            int subjectId = intOf(r.query("subjectId", ""));
            synchronized (store) {
                for (JsonElement e : store.table("categoryInfo")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("stageId").getAsInt() == stageId && c.get("subjectId").getAsInt() == subjectId) {
                        JsonObject page = new JsonObject();
                        page.add("banner", c.get("banner"));
                        page.add("floors", c.get("floors"));
                        return Reply.ok(page);
                    }
                }
                return Reply.ok(categoryOfTypes(store, stageId, subjectId));
            }
        });
        // the recommend feed (recommendType given); other callers get a document's recommendations
        server.route("GET", "/api/v4/document/recommend", r ->
                r.query("recommendType", null) == null ? ResourceApi.recommend(store, r) : feed(store, r));
        server.route("GET", "/api/v2/lbs/document/nearby-view", r -> nearbyViews(store, r));
        server.route("GET", "/api/v2/lbs/document/nearby-view-user", r -> nearbyUsers(store, r, intOf(r.query("documentId", ""))));
        server.route("GET", "/api/v2/lbs/user/nearby", r -> nearbyUsers(store, r, -1));
        server.route("POST", "/api/v2/lbs/document/view", r -> recordView(store, r));
        registerFilters(server, store);
    }

    /**
     * The category page of a stage and subject the tab lists that the seed holds no page for: one
     * floor of links to the resource types its documents are of (all of them when its documents
     * name none); a pair the tab doesn't list has an empty page.
     */
    private static JsonObject categoryOfTypes(Store store, int stageId, int subjectId) {
        JsonObject page = new JsonObject();
        boolean listed = false;
        for (JsonElement e : store.table("categorySubjects")) {
            JsonObject s = e.getAsJsonObject();
            listed |= s.get("stageId").getAsInt() == stageId && s.get("id").getAsInt() == subjectId;
        }
        if (!listed) return page;
        List<String> held = new ArrayList<>();
        for (JsonElement e : store.table("documents")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("stageId").getAsInt() == stageId && d.get("subjectId").getAsInt() == subjectId && d.has("resourceTypeId")) {
                held.add(d.get("resourceTypeId").getAsString());
            }
        }
        JsonArray links = new JsonArray();
        for (JsonElement e : store.table("filterResourceTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (!held.isEmpty() && !held.contains(type.get("id").getAsString())) continue;
            JsonObject params = new JsonObject();
            params.addProperty("softTypeId", type.get("id").getAsInt());
            params.addProperty("softCateId", 0);
            params.addProperty("xkwClassId", 0);
            JsonObject link = new JsonObject();
            link.addProperty("targetType", 1);
            link.add("params", params);
            JsonObject entry = new JsonObject();
            entry.add("title", type.get("name"));
            entry.add("link", link);
            links.add(entry);
        }
        JsonObject floor = new JsonObject();
        floor.addProperty("title", "按类型");
        floor.add("links", links);
        JsonArray floors = new JsonArray();
        floors.add(floor);
        page.add("banner", new JsonArray());
        page.add("floors", floors);
        return page;
    }

    /**
     * The filter panel's option lists (id "0" is "不限", added when withUnlimited is true): years,
     * commercial levels, resource types, album types, a stage's document scenarios, and the
     * grouped options of documents (exam scope, subject) and albums (subject, grade, province,
     * scenarios) for a stage.
     */
    private static void registerFilters(StubServer server, Store store) {
        server.route("GET", "/api/v3/basic/years", r -> Reply.ok(withUnlimited(r, copy(store, "filterYears"))));
        // the free level only when withFree is true
        server.route("GET", "/api/v3/basic/commercial-level", r -> {
            boolean withFree = Boolean.parseBoolean(r.query("withFree", "false"));
            JsonArray out = new JsonArray();
            for (JsonElement e : copy(store, "filterCommercialLevels")) {
                JsonObject level = e.getAsJsonObject();
                if (withFree || !level.has("free")) out.add(level);
            }
            return Reply.ok(withUnlimited(r, out));
        });
        server.route("GET", "/api/v3/basic/resource-types", r -> Reply.ok(withUnlimited(r, copy(store, "filterResourceTypes"))));
        server.route("GET", "/api/v3/basic/album-types", r -> Reply.ok(withUnlimited(r, copy(store, "filterAlbumTypes"))));
        server.route("GET", "/api/v3/basic/document-scenarios", r ->
                Reply.ok(withUnlimited(r, ofStage(copy(store, "filterScenarios"), stageOf(r)))));
        server.route("GET", "/api/v3/basic/document-other-params", r -> {
            String stageId = stageOf(r);
            JsonArray sections = new JsonArray();
            sections.add(section("考试范围", "examScope", false, copy(store, "filterExamScopes")));
            if (!"0".equals(stageId)) {
                sections.add(section("学科", "subjectId", false, ofStage(copy(store, "filterSubjects"), stageId)));
            }
            return Reply.ok(sections);
        });
        server.route("GET", "/api/v3/basic/album-other-params", r -> {
            String stageId = stageOf(r);
            JsonArray sections = new JsonArray();
            if (!"0".equals(stageId)) {
                sections.add(section("学科", "subjectId", false, ofStage(copy(store, "filterSubjects"), stageId)));
                sections.add(section("年级", "gradeId", false, ofStage(copy(store, "filterGrades"), stageId)));
            }
            sections.add(section("地区", "provinceId", false, copy(store, "filterProvinces")));
            sections.add(section("场景", "scenarioIds", true, ofStage(copy(store, "filterScenarios"), stageId)));
            return Reply.ok(sections);
        });
    }

    /** The request's stageId; absent or empty means every stage ("0"). */
    private static String stageOf(Request r) {
        String stageId = r.query("stageId", "");
        return stageId.isEmpty() ? "0" : stageId;
    }

    /** A copy of a seed table, so answers never share objects with the store. */
    private static JsonArray copy(Store store, String table) {
        synchronized (store) {
            return store.table(table).deepCopy();
        }
    }

    /** The options of a stage ("0": all); an option without stageIds belongs to every stage. */
    private static JsonArray ofStage(JsonArray options, String stageId) {
        if ("0".equals(stageId)) return options;
        JsonArray out = new JsonArray();
        for (JsonElement e : options) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("stageIds")) {
                out.add(o);
                continue;
            }
            for (JsonElement id : o.getAsJsonArray("stageIds")) {
                if (stageId.equals(id.getAsString())) {
                    out.add(o);
                    break;
                }
            }
        }
        return out;
    }

    /** The list with "不限" (id "0") first when the request asks withUnlimited=true. */
    private static JsonArray withUnlimited(Request r, JsonArray options) {
        if (!Boolean.parseBoolean(r.query("withUnlimited", "false"))) return options;
        JsonArray out = new JsonArray();
        out.add(unlimited());
        out.addAll(options);
        return out;
    }

    private static JsonObject unlimited() {
        JsonObject o = new JsonObject();
        o.addProperty("id", "0");
        o.addProperty("name", "不限");
        return o;
    }

    /** A titled section with one group of options for a request parameter, "不限" first. */
    private static JsonObject section(String title, String paramName, boolean multiSelect, JsonArray options) {
        JsonArray items = new JsonArray();
        items.add(unlimited());
        items.addAll(options);
        JsonObject group = new JsonObject();
        group.addProperty("paramName", paramName);
        group.addProperty("multiSelect", multiSelect);
        group.add("params", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject section = new JsonObject();
        section.addProperty("title", title);
        section.add("params", groups);
        return section;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static double doubleOf(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    private static <T> List<T> page(List<T> all, Request r) {
        int index = Math.max(1, intOf(r.query("index", "1")));
        int size = Math.max(1, intOf(r.query("size", "20")));
        int from = Math.min(all.size(), (index - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /**
     * The stage's and subject's recommended documents, paged. Type 2 keeps those recommended on
     * recommendDate (seeded as days before today).
     */
    private static Reply feed(Store store, Request r) {
        int stageId = intOf(r.query("stageId", ""));
        int subjectId = intOf(r.query("subjectId", ""));
        String date = r.query("recommendDate", null);
        boolean byDate = "2".equals(r.query("recommendType", ""));
        List<JsonElement> matches = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.table("recommendDocuments")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("stageId").getAsInt() != stageId || d.get("subjectId").getAsInt() != subjectId) continue;
                if (byDate) {
                    String day = LocalDate.now().minusDays(d.get("daysAgo").getAsInt()).toString();
                    if (!day.equals(date)) continue;
                }
                matches.add(e);
            }
        }
        JsonArray out = new JsonArray();
        page(matches, r).forEach(out::add);
        return Reply.ok(out);
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Seeded users within NEARBY_KM of the request's point, nearest first, with their distance. */
    private static List<JsonObject> usersNear(Store store, Request r) {
        double lon = doubleOf(r.query("longitude", null));
        double lat = doubleOf(r.query("latitude", null));
        List<JsonObject> near = new ArrayList<>();
        if (Double.isNaN(lon) || Double.isNaN(lat)) return near;
        synchronized (store) {
            for (JsonElement e : store.table("nearbyUsers")) {
                JsonObject u = e.getAsJsonObject();
                double d = km(lat, lon, u.get("latitude").getAsDouble(), u.get("longitude").getAsDouble());
                if (d > NEARBY_KM) continue;
                JsonObject person = new JsonObject();
                for (String f : new String[]{"userId", "userName", "avatar", "desc", "district"}) {
                    if (u.has(f)) person.add(f, u.get(f));
                }
                person.addProperty("distance", String.format(Locale.ROOT, "%.1fkm", d));
                person.addProperty("km", d);
                person.add("viewed", u.get("viewed"));
                near.add(person);
            }
        }
        near.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
        return near;
    }

    private static JsonObject person(JsonObject near) {
        JsonObject p = near.deepCopy();
        p.remove("km");
        p.remove("viewed");
        return p;
    }

    /** Users nearby, or (documentId >= 0) those nearby who viewed that document. */
    private static Reply nearbyUsers(Store store, Request r, int documentId) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : usersNear(store, r)) {
            if (documentId >= 0 && !viewed(u, documentId)) continue;
            users.add(person(u));
        }
        JsonArray result = new JsonArray();
        page(users, r).forEach(result::add);
        JsonObject out = new JsonObject();
        out.add("result", result);
        out.addProperty("total", users.size());
        return Reply.ok(out);
    }

    private static boolean viewed(JsonObject user, int documentId) {
        for (JsonElement v : user.getAsJsonArray("viewed")) {
            if (v.getAsInt() == documentId) return true;
        }
        return false;
    }

    /**
     * A view reported where the signed-in user is: a document (documentId other than "0") joins
     * the documents the user viewed in the nearby table, at the reported point; a report without a
     * document moves the user's row there, if the user has one. Nothing is kept for a guest.
     */
    private static Reply recordView(Store store, Request r) {
        JsonObject body = r.json();
        int documentId = body.has("documentId") ? intOf(body.get("documentId").getAsString()) : -1;
        if (!body.has("longitude") || !body.has("latitude") || documentId < 0) return Reply.error(400, "浏览参数错误");
        synchronized (store) {
            JsonObject me = store.signedIn(r);
            if (me == null) return Reply.ok(false);
            JsonObject row = null;
            for (JsonElement e : store.table("nearbyUsers")) {
                if (e.getAsJsonObject().get("userId").getAsInt() == me.get("userId").getAsInt()) row = e.getAsJsonObject();
            }
            if (row == null && documentId == 0) return Reply.ok(false);
            if (row == null) {
                row = new JsonObject();
                row.add("userId", me.get("userId"));
                row.add("userName", me.get("userName"));
                row.addProperty("avatar", "");
                row.add("viewed", new JsonArray());
                store.table("nearbyUsers").add(row);
            }
            row.add("longitude", body.get("longitude"));
            row.add("latitude", body.get("latitude"));
            if (documentId > 0 && !viewed(row, documentId)) row.getAsJsonArray("viewed").add(documentId);
            return Reply.ok(true);
        }
    }

    /** Documents viewed by users nearby, each with those users, in the order of the feed's table. */
    private static Reply nearbyViews(Store store, Request r) {
        List<JsonObject> near = usersNear(store, r);
        List<JsonObject> views = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.table("recommendDocuments")) {
                JsonObject d = e.getAsJsonObject();
                JsonArray users = new JsonArray();
                for (JsonObject u : near) {
                    if (viewed(u, d.get("documentId").getAsInt())) users.add(person(u));
                }
                if (users.size() == 0) continue;
                JsonObject view = new JsonObject();
                view.add("document", d);
                view.add("users", users);
                view.addProperty("withSchool", false);
                views.add(view);
            }
        }
        JsonArray result = new JsonArray();
        page(views, r).forEach(result::add);
        JsonObject out = new JsonObject();
        out.add("result", result);
        out.addProperty("total", views.size());
        return Reply.ok(out);
    }
}
