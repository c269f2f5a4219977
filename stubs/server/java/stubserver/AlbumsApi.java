/*
 * The stand-in server's endpoints for albums, info pages and exam pages: provinces, the school
 * search, the composition years and the past papers by year, answered with the bean itself.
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
        server.route("GET", "/api/v1/gaokao/paper/{year}", r -> realQuestions(r, store));
    }

    /** The areas' past papers of one year; a year with none is not found. */
    private static Reply realQuestions(StubServer.Request r, Store store) {
        JsonElement year = store.object("realQuestions").get(r.pathParams.get("year"));
        if (year == null) return Reply.error(404, "no papers for that year");
        return Reply.ok(year);
    }

    /** Schools of a province (0: any) whose name holds schoolName, one page of index/size. */
    private static Reply schools(StubServer.Request r, Store store) {
        int index;
        int size;
        int provinceId;
        try {
            index = Integer.parseInt(r.query("index", "1"));
            size = Integer.parseInt(r.query("size", "20"));
            provinceId = Integer.parseInt(r.query("provinceId", "0"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "bad paging or province");
        }
        if (index < 1 || size < 1) return Reply.error(400, "bad paging");
        String name = r.query("schoolName", "");
        JsonArray matches = new JsonArray();
        for (JsonElement e : store.table("schools")) {
            JsonObject school = e.getAsJsonObject();
            if (provinceId != 0 && school.get("provinceId").getAsInt() != provinceId) continue;
            if (!school.get("schoolName").getAsString().contains(name)) continue;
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
}
