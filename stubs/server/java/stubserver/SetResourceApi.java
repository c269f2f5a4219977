/*
 * The stand-in server's catalog endpoints for the set-resource screens: albums (their list, the
 * feature list, which pages the same albums, the recent ones by how long ago they went online,
 * detail, resources by catalog, recommendations and hits), papers and subjects (list, detail,
 * resources, recommendations, hits), answered with the bean itself.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;

final class SetResourceApi {
    private SetResourceApi() {
    }

    static void register(StubServer server, Store store) {
        server.route("GET", "/api/v1/album/list", r -> page(r, store, "setAlbums"));
        server.route("GET", "/api/v4/feature/list", r -> page(r, store, "setAlbums"));
        server.route("GET", "/api/v1/album/recent", r -> page(r, store, "setAlbums"));
        server.route("GET", "/api/v1/album/info/{albumId}", r -> one(store, "setAlbums", "albumId", r.pathParams.get("albumId")));
        server.route("GET", "/api/v1/album/recommend", r -> recommend(r, store, "setAlbums", "albumId", r.query("albumId", "0")));
        server.route("GET", "/api/v1/album/resources", r -> resources(r, store, "setAlbumResources", "albumId"));
        server.route("POST", "/api/v1/album/hit/{albumId}", r -> hit(store, "setAlbums", "albumId", r.pathParams.get("albumId")));
        server.route("POST", "/api/v4/feature/hit/{featureId}", r -> hit(store, "setAlbums", "albumId", r.pathParams.get("featureId")));
        server.route("GET", "/api/v3/paper/list", r -> page(r, store, "setPapers"));
        server.route("GET", "/api/v3/paper/info/{paperId}", r -> one(store, "setPapers", "id", r.pathParams.get("paperId")));
        server.route("GET", "/api/v3/paper/recommend", r -> recommend(r, store, "setPapers", "id", r.query("id", "0")));
        server.route("POST", "/api/v1/paper/hit/{paperId}", r -> hit(store, "setPapers", "id", r.pathParams.get("paperId")));
        server.route("GET", "/api/v3/subjects/info/{subjectId}", r -> one(store, "setSubjects", "id", r.pathParams.get("subjectId")));
        server.route("GET", "/api/v3/subjects/recommend", r -> recommend(r, store, "setSubjects", "id", r.query("id", "0")));
        server.route("GET", "/api/v3/subjects/resources", r -> resources(r, store, "setSubjectResources", "subjectId"));
        server.route("POST", "/api/v3/subjects/hit/{subjectId}", r -> hit(store, "setSubjects", "id", r.pathParams.get("subjectId")));
    }

    /**
     * One page (index/size) of a table's rows whose title holds the keyword and whose stageId and
     * albumTypeId match the query's (absent or 0: any), by the provider and of the school asked for
     * (absent or 0: any), in the time bucket asked for (timeType), the albums of excludeAlbumIds left out.
     */
    private static Reply page(StubServer.Request r, Store store, String table) {
        int index;
        int size;
        try {
            index = Integer.parseInt(r.query("index", "1"));
            size = Integer.parseInt(r.query("size", "20"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "分页参数错误");
        }
        if (index < 1 || size < 1) return Reply.error(400, "分页参数错误");
        String keyword = r.query("keyword", "");
        JsonArray matches = new JsonArray();
        for (JsonElement e : store.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (!keyword.isEmpty() && !row.get("title").getAsString().contains(keyword)) continue;
            if (!matches(row, "stageId", r.query("stageId", "0"))) continue;
            if (!matches(row, "albumTypeId", r.query("albumTypeId", "0"))) continue;
            if (!provides(row, r.query("authorId", r.query("providerId", "0")), "author", "authorId", "schoolId")) continue;
            if (!provides(row, r.query("schoolId", "0"), "schoolId")) continue;
            if (excluded(row, r.query("excludeAlbumIds", ""))) continue;
            if (!inBucket(row, r.query("timeType", "0"))) continue;
            matches.add(row);
        }
        JsonArray result = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(matches.size(), index * size); i++) {
            result.add(matches.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.addProperty("total", matches.size());
        return Reply.ok(reply);
    }

    /** A filter value of "", "0" or one the row lacks lets every row through. */
    private static boolean matches(JsonObject row, String field, String wanted) {
        if (wanted.isEmpty() || wanted.equals("0") || !row.has(field)) return true;
        return row.get(field).getAsString().equals(wanted);
    }

    /** Whether one of the row's fields (author: its author's userId) is the provider asked for ("" or "0": any). */
    private static boolean provides(JsonObject row, String provider, String... fields) {
        if (provider.equals("0")) return true;
        for (String field : fields) {
            JsonElement v = field.equals("author") && row.has("author") ? row.getAsJsonObject("author").get("userId") : row.get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(provider)) return true;
        }
        return false;
    }

    /**
     * Whether the album went online in the time bucket asked for ("0": any): 1 within 24 hours,
     * 2 within 48 hours, 3 earlier, by its hoursAgo (seeded as hours before now; none: earlier).
     */
    private static boolean inBucket(JsonObject row, String timeType) {
        if (timeType.equals("0")) return true;
        int hours = row.has("hoursAgo") ? row.get("hoursAgo").getAsInt() : Integer.MAX_VALUE;
        return String.valueOf(hours < 24 ? 1 : hours < 48 ? 2 : 3).equals(timeType);
    }

    /** Whether the row is an album named in the comma-separated ids. */
    private static boolean excluded(JsonObject row, String ids) {
        return row.has("albumId") && ("," + ids + ",").contains("," + row.get("albumId").getAsString() + ",");
    }

    /** The error text of an unknown id of the table. */
    private static String missing(String table) {
        return table.equals("setAlbums") ? "专辑不存在" : table.equals("setPapers") ? "套卷不存在" : "专题不存在";
    }

    private static JsonObject find(Store store, String table, String idField, String id) {
        for (JsonElement e : store.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get(idField).getAsString().equals(id)) return row;
        }
        return null;
    }

    private static Reply one(Store store, String table, String idField, String id) {
        JsonObject row = find(store, table, idField, id);
        return row == null ? Reply.error(404, missing(table)) : Reply.ok(row);
    }

    /** Up to size (default 3) other rows of the table, the given one left out. */
    private static Reply recommend(StubServer.Request r, Store store, String table, String idField, String exclude) {
        int size;
        try {
            size = Integer.parseInt(r.query("size", "3"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "数量参数错误");
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : store.table(table)) {
            if (result.size() >= size) break;
            if (e.getAsJsonObject().get(idField).getAsString().equals(exclude)) continue;
            result.add(e);
        }
        return Reply.ok(result);
    }

    /** One page (index/size) of the resources of an album or subject, in catalog order. */
    private static Reply resources(StubServer.Request r, Store store, String table, String ownerField) {
        String owner = r.query(ownerField, "");
        if (owner.isEmpty()) return Reply.error(400, "缺少参数 " + ownerField);
        int index;
        int size;
        try {
            index = Integer.parseInt(r.query("index", "1"));
            size = Integer.parseInt(r.query("size", "20"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "分页参数错误");
        }
        if (index < 1 || size < 1) return Reply.error(400, "分页参数错误");
        JsonArray matches = new JsonArray();
        for (JsonElement e : store.table(table)) {
            if (e.getAsJsonObject().get(ownerField).getAsString().equals(owner)) matches.add(e);
        }
        JsonArray result = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(matches.size(), index * size); i++) {
            result.add(matches.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.addProperty("total", matches.size());
        return Reply.ok(reply);
    }

    /** Counts a view of the row (pv for albums, hits for the rest); an unknown id is not found. */
    private static Reply hit(Store store, String table, String idField, String id) {
        JsonObject row = find(store, table, idField, id);
        if (row == null) return Reply.error(404, missing(table));
        String counter = row.has("pv") ? "pv" : "hits";
        int count = row.has(counter) ? row.get(counter).getAsInt() : 0;
        row.addProperty(counter, count + 1);
        return Reply.ok(true);
    }
}
