/*
 * The stand-in server's search endpoints: hot words, ad words, keyword segmentation, the
 * aggregate search (documents, albums, pack papers and organisations) and the paged document list
 * with its filters (a textbook chapter with its sections, a section or a knowledge point among
 * them; sorted newest first in search mode 5); and the lists those filters are chosen from
 * (stages, grades and subjects by stage, a subject's textbook catalog and knowledge points, types,
 * prices, years).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

final class SearchApi {
    private SearchApi() {
    }

    static void register(StubServer server, Store store) {
        server.route("GET", "/api/v4/search/hot-words", r -> hotWords(store, r));
        server.route("GET", "/api/v4/search/ad-words", r -> adWords(store, r));
        server.route("GET", "/api/v4/search/segment", r -> Reply.ok(segment(r.query("keyword", ""))));
        server.route("GET", "/api/v4/search/aggregate", r -> aggregate(store, r));
        server.route("GET", "/api/v4/document/list", r -> documentList(store, r));
        server.route("GET", "/api/v1/mdm/grades", r -> byStage(store, "grades", r));
        server.route("GET", "/api/v1/mdm/textbook-catalogs", r -> catalogs(store, "textbookCatalogs", r));
        server.route("GET", "/api/v1/mdm/knowledgepoints", r -> catalogs(store, "knowledgePointCatalogs", r));
        server.route("GET", "/api/v1/basic/softtypes", r -> Reply.ok(store.table("softTypes")));
        server.route("GET", "/api/v1/basic/softprices", r -> Reply.ok(store.table("softPrices")));
        server.route("GET", "/api/v1/basic/years", r -> Reply.ok(store.table("years")));
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A table's rows of the stage asked for (stage 0: all of them). */
    private static Reply byStage(Store store, String table, Request r) {
        int stageId = intOf(r.query("stageId", "0"));
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table(table)) {
                if (stageId == 0 || e.getAsJsonObject().get("stageId").getAsInt() == stageId) out.add(e);
            }
        }
        return Reply.ok(out);
    }

    /** A catalog table's tree (chapters with their sections, or knowledge points) of a subject (subjectId) in a stage (departmentId). */
    private static Reply catalogs(Store store, String table, Request r) {
        int subjectId = intOf(r.query("subjectId", "0"));
        int stageId = intOf(r.query("departmentId", "0"));
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table(table)) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("subjectId").getAsInt() == subjectId && c.get("stageId").getAsInt() == stageId) out.add(c);
            }
        }
        return Reply.ok(out);
    }

    /** The stage's hot words (stage 0: all of them). */
    private static Reply hotWords(Store store, Request r) {
        int stageId = intOf(r.query("stageId", "0"));
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("hotWords")) {
                JsonObject w = e.getAsJsonObject();
                if (stageId == 0 || w.get("stageId").getAsInt() == stageId) out.add(w.get("word"));
            }
        }
        return Reply.ok(out);
    }

    private static Reply adWords(Store store, Request r) {
        String position = r.query("position", "");
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("adWords")) {
                JsonObject w = e.getAsJsonObject();
                if (position.equals(w.get("position").getAsString())) out.add(w.get("keyword"));
            }
        }
        return Reply.ok(out);
    }

    /** The keyword's words, split at white space. */
    private static JsonArray segment(String keyword) {
        JsonArray out = new JsonArray();
        for (String s : keyword.trim().split("\\s+")) if (!s.isEmpty()) out.add(s);
        return out;
    }

    /**
     * Documents matching the request's keyword (every word in the title) and filters; a provider
     * (providerId) is the documents' author or their school, a school (schoolId) holds them.
     */
    private static JsonArray matches(Store store, Request r, String authorKey) {
        String[] words = r.query("keyword", "").trim().split("\\s+");
        int stageId = intOf(r.query("stageId", "0"));
        int subjectId = intOf(r.query("subjectId", "0"));
        int authorId = intOf(r.query(authorKey, "0"));
        int chapterId = intOf(r.query("chapterId", "0"));
        int pointId = intOf(r.query("pointId", "0"));
        JsonArray out = new JsonArray();
        synchronized (store) {
            Set<Integer> chapters = chapterIds(store, chapterId);
            for (JsonElement e : store.table("documents")) {
                JsonObject d = e.getAsJsonObject();
                boolean all = true;
                for (String w : words) all &= d.get("title").getAsString().contains(w);
                if (!all) continue;
                if (stageId > 0 && d.get("stageId").getAsInt() != stageId) continue;
                if (subjectId > 0 && d.get("subjectId").getAsInt() != subjectId) continue;
                if (authorId > 0 && d.getAsJsonObject("author").get("userId").getAsInt() != authorId) continue;
                if (!provided(d, intOf(r.query("providerId", "0")), true) || !provided(d, intOf(r.query("schoolId", "0")), false)) continue;
                if (chapterId > 0 && (!d.has("chapterId") || !chapters.contains(d.get("chapterId").getAsInt()))) continue;
                if (pointId > 0 && (!d.has("pointId") || d.get("pointId").getAsInt() != pointId)) continue;
                out.add(d);
            }
        }
        return out;
    }

    /** Whether the document is by the provider (0: any): of that school, or (byAuthor) by that author. */
    private static boolean provided(JsonObject d, int provider, boolean byAuthor) {
        if (provider <= 0 || d.has("schoolId") && d.get("schoolId").getAsInt() == provider) return true;
        return byAuthor && d.getAsJsonObject("author").get("userId").getAsInt() == provider;
    }

    /** The catalog node's id and its sections' ids. */
    private static Set<Integer> chapterIds(Store store, int chapterId) {
        Set<Integer> ids = new HashSet<>();
        ids.add(chapterId);
        for (JsonElement e : store.table("textbookCatalogs")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() != chapterId || !c.has("children")) continue;
            for (JsonElement child : c.getAsJsonArray("children")) ids.add(child.getAsJsonObject().get("id").getAsInt());
        }
        return ids;
    }

    /** A page (index from 1) of the matches as DocumentListBean: {result, total}. */
    private static JsonObject page(JsonArray matches, int index, int size) {
        JsonArray result = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < Math.min(matches.size(), index * size); i++) {
            result.add(matches.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.addProperty("total", matches.size());
        return o;
    }

    private static Reply aggregate(Store store, Request r) {
        JsonObject section = new JsonObject();
        section.add("data", page(matches(store, r, "authorId"), 1, 20));
        // the section's "all": the full search of the keyword and author
        JsonObject params = new JsonObject();
        params.addProperty("keyword", r.query("keyword", ""));
        params.addProperty("providerId", intOf(r.query("authorId", "0")));
        JsonObject link = new JsonObject();
        link.addProperty("targetType", 1);
        link.add("params", params);
        JsonObject more = new JsonObject();
        more.addProperty("title", "全部资料");
        more.add("link", link);
        section.add("more", more);
        JsonObject o = new JsonObject();
        o.add("documents", section);
        o.add("segmentation", segment(r.query("keyword", "")));
        addSections(store, r, o);
        return Reply.ok(o);
    }

    /**
     * The aggregate's albums, pack papers and organisations whose title (name) holds every word of
     * the keyword, of the stage and author asked for (0: any); each with its "all" link.
     */
    private static void addSections(Store store, Request r, JsonObject o) {
        String[] words = r.query("keyword", "").trim().split("\\s+");
        int stageId = intOf(r.query("stageId", "0"));
        int authorId = intOf(r.query("authorId", "0"));
        JsonArray albums = new JsonArray();
        JsonArray papers = new JsonArray();
        JsonArray orgs = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("setAlbums")) {
                JsonObject a = e.getAsJsonObject();
                int author = a.has("author") ? a.getAsJsonObject("author").get("userId").getAsInt() : 0;
                if (found(a.get("title").getAsString(), words, a.get("stageId").getAsInt(), stageId, author, authorId)) albums.add(a);
            }
            for (JsonElement e : store.table("setPapers")) {
                JsonObject p = e.getAsJsonObject();
                int author = p.has("authorId") ? p.get("authorId").getAsInt() : 0;
                if (found(p.get("title").getAsString(), words, p.get("stageId").getAsInt(), stageId, author, authorId)) papers.add(p);
            }
            for (JsonElement e : store.table("orgPages")) {
                JsonObject page = e.getAsJsonObject();
                if (!found(page.getAsJsonObject("organizationInfo").get("name").getAsString(), words, 0, 0,
                        page.getAsJsonObject("master").get("userId").getAsInt(), authorId)) continue;
                orgs.add(DiscoverApi.orgRow(page));
            }
        }
        o.add("albums", section(page(albums, 1, 20), "全部专辑", 14, "stageId", stageId));
        o.add("packPapers", section(page(papers, 1, 20), "全部套卷", 14, "stageId", stageId));
        o.add("organizations", section(page(orgs, 1, 20), "全部机构", 121, "keyword", r.query("keyword", "")));
    }

    /** Whether a title holds every word and its stage and author are the ones asked for (0: any). */
    private static boolean found(String title, String[] words, int stage, int stageId, int author, int authorId) {
        for (String w : words) if (!title.contains(w)) return false;
        return (stageId == 0 || stage == stageId) && (authorId == 0 || author == authorId);
    }

    /** A section of the aggregate: its page and the "all" link (a target type with one parameter). */
    private static JsonObject section(JsonObject data, String title, int targetType, String param, Object value) {
        JsonObject params = new JsonObject();
        params.add(param, StubServer.GSON.toJsonTree(value));
        JsonObject link = new JsonObject();
        link.addProperty("targetType", targetType);
        link.add("params", params);
        JsonObject more = new JsonObject();
        more.addProperty("title", title);
        more.add("link", link);
        JsonObject section = new JsonObject();
        section.add("data", data);
        section.add("more", more);
        return section;
    }

    private static Reply documentList(Store store, Request r) {
        int index = Math.max(1, intOf(r.query("index", "1")));
        int size = Math.max(1, intOf(r.query("size", "20")));
        JsonArray found = matches(store, r, "userId");
        // search mode 5 (sort): the newest documents first
        if ("5".equals(r.query("searchMode", ""))) {
            JsonArray newest = new JsonArray();
            for (int i = found.size() - 1; i >= 0; i--) newest.add(found.get(i));
            found = newest;
        }
        return Reply.ok(page(found, index, size));
    }
}
