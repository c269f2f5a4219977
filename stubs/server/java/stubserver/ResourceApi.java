/*
 * The stand-in server's document endpoints: detail, collect, praise, recommendations, the albums
 * holding a document, search, previews and videos, orders and download addresses. A document that is not free has no download address:
 * nobody has paid for it here.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

final class ResourceApi {
    private ResourceApi() {
    }

    static void register(StubServer server, Store store) {
        server.route("GET", "/api/v4/document/info/{documentId}", r -> info(store, r));
        server.route("POST", "/api/v4/collect/collect", r -> collect(store, r, true));
        server.route("DELETE", "/api/v4/collect/collect", r -> collect(store, r, false));
        server.route("POST", "/api/v3/praise/document", r -> praise(store, r));
        server.route("GET", "/api/v4/document/albums", r -> albums(store, intOf(r.query("documentId", ""))));
        server.route("GET", "/api/v3/document/list", r -> search(store, r));
        server.route("GET", "/api/v4/document/download", r -> download(store, r));
        server.route("GET", "/files/{file}", r -> file(store, r.pathParams.get("file")));
        server.route("GET", "/api/v3/document/preview", r -> preview(store, r.query("documentId", ""), r));
        server.route("GET", "/api/v2/soft/preview", r -> preview(store, r.query("softId", ""), r));
        server.route("GET", "/h5/preview/{image}", r -> previewImage(store, r.path));
        server.route("GET", "/api/v3/document/video/preview", r -> video(store, r.query("documentId", "")));
        server.route("GET", "/api/v1/soft/video/preview", r -> video(store, r.query("softId", "")));
        server.route("GET", "/api/v1/soft/compoundvideopreview", r -> mediaVideo(store, r.query("mediaKey", "")));
    }

    /**
     * A document's previewable files (page images, or a media item played by its key); the page
     * images are served by this server, at the address the app reached it by.
     */
    private static Reply preview(Store store, String documentId, Request r) {
        JsonObject doc = document(store, intOf(documentId));
        if (doc == null) return Reply.error(404, "资料不存在");
        JsonObject o = new JsonObject();
        synchronized (store) {
            JsonElement files = doc.get("preview");
            JsonArray out = new JsonArray();
            if (files != null && files.isJsonArray()) {
                for (JsonElement e : files.getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject().deepCopy();
                    f.remove("playURL");
                    JsonArray images = new JsonArray();
                    if (f.has("images")) {
                        for (JsonElement i : f.getAsJsonArray("images")) images.add("http://" + r.headers.get("host") + i.getAsString());
                        f.add("images", images);
                    }
                    out.add(f);
                }
            }
            o.add("result", out);
        }
        return Reply.ok(o);
    }

    /** A page image some document's preview lists: a blank page (PNG). */
    private static Reply previewImage(Store store, String path) {
        synchronized (store) {
            for (JsonElement e : store.table("documents")) {
                JsonElement files = e.getAsJsonObject().get("preview");
                if (files == null || !files.toString().contains("\"" + path + "\"")) continue;
                BufferedImage page = new BufferedImage(210, 297, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = page.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, 210, 297);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    ImageIO.write(page, "png", png);
                } catch (IOException x) {
                    throw new UncheckedIOException(x);
                }
                return Reply.png(png.toByteArray());
            }
        }
        return Reply.error(404, "图片不存在");
    }

    /** A video document's play and cover addresses. */
    private static Reply video(Store store, String documentId) {
        JsonObject doc = document(store, intOf(documentId));
        if (doc == null) return Reply.error(404, "资料不存在");
        synchronized (store) {
            JsonElement v = doc.get("video");
            if (v == null || !v.isJsonObject()) return Reply.error(404, "视频不存在");
            return Reply.ok(v.getAsJsonObject().deepCopy());
        }
    }

    /** The play address of a preview's media item, by its media key. */
    private static Reply mediaVideo(Store store, String mediaKey) {
        synchronized (store) {
            for (JsonElement e : store.table("documents")) {
                JsonElement files = e.getAsJsonObject().get("preview");
                if (files == null || !files.isJsonArray()) continue;
                for (JsonElement f : files.getAsJsonArray()) {
                    JsonObject file = f.getAsJsonObject();
                    JsonElement data = file.get("mediaData");
                    if (data == null || !data.isJsonObject() || file.get("playURL") == null) continue;
                    JsonElement key = data.getAsJsonObject().get("mediaKey");
                    if (key != null && mediaKey.equals(key.getAsString())) {
                        JsonObject o = new JsonObject();
                        o.add("playURL", file.get("playURL"));
                        o.addProperty("coverURL", "");
                        return Reply.ok(o);
                    }
                }
            }
        }
        return Reply.error(404, "视频不存在");
    }

    private static JsonObject user(Store store, Request r) {
        String ticket = r.headers.getOrDefault("ticket", "");
        if (ticket.isEmpty()) return null;
        synchronized (store) {
            for (JsonElement e : store.table("users")) {
                JsonObject u = e.getAsJsonObject();
                JsonElement t = u.get("ticket");
                if (t != null && !t.isJsonNull() && ticket.equals(t.getAsString())) return u;
            }
        }
        return null;
    }

    private static JsonObject document(Store store, int id) {
        synchronized (store) {
            for (JsonElement e : store.table("documents")) {
                if (e.getAsJsonObject().get("documentId").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean collected(Store store, int userId, int documentId) {
        for (JsonElement e : store.table("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("userId").getAsInt() == userId && c.get("documentId").getAsInt() == documentId) return true;
        }
        return false;
    }

    private static Reply info(Store store, Request r) {
        JsonObject doc = document(store, intOf(r.pathParams.get("documentId")));
        if (doc == null) return Reply.error(404, "资料不存在");
        JsonObject o = doc.deepCopy();
        JsonObject user = user(store, r);
        synchronized (store) {
            o.addProperty("hasCollected", user != null && collected(store, user.get("userId").getAsInt(),
                    doc.get("documentId").getAsInt()));
        }
        return Reply.ok(o);
    }

    private static Reply collect(Store store, Request r, boolean add) {
        JsonObject user = user(store, r);
        if (user == null) return Reply.error(401, "请先登录");
        int id = r.json().get("contentId").getAsInt();
        if (document(store, id) == null) return Reply.error(404, "资料不存在");
        int userId = user.get("userId").getAsInt();
        synchronized (store) {
            JsonArray collects = store.table("collects");
            boolean had = collected(store, userId, id);
            if (add && !had) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", userId);
                c.addProperty("documentId", id);
                collects.add(c);
            } else if (!add) {
                for (int i = collects.size() - 1; i >= 0; i--) {
                    JsonObject c = collects.get(i).getAsJsonObject();
                    if (c.get("userId").getAsInt() == userId && c.get("documentId").getAsInt() == id) collects.remove(i);
                }
            }
            return Reply.ok(add != had || !add && had);
        }
    }

    private static Reply praise(Store store, Request r) {
        if (user(store, r) == null) return Reply.error(401, "请先登录");
        JsonObject doc = document(store, r.json().get("softId").getAsInt());
        if (doc == null) return Reply.error(404, "资料不存在");
        synchronized (store) {
            doc.addProperty("likes", doc.get("likes").getAsInt() + 1);
        }
        return Reply.ok(true);
    }

    /** Documents of the same stage, other than the one asked about. */
    static Reply recommend(Store store, Request r) {
        int id = intOf(r.query("documentId", ""));
        int size = Math.max(1, intOf(r.query("size", "5")));
        JsonArray out = new JsonArray();
        synchronized (store) {
            JsonObject doc = document(store, id);
            for (JsonElement e : store.table("documents")) {
                JsonObject d = e.getAsJsonObject();
                if (out.size() >= size || d.get("documentId").getAsInt() == id) continue;
                if (doc == null || d.get("stageId").getAsInt() == doc.get("stageId").getAsInt()) out.add(d);
            }
        }
        return Reply.ok(out);
    }

    /** Keyword in the title, stage, subject and resource-type filters; pages by index (from 1) and size. */
    private static Reply search(Store store, Request r) {
        String keyword = r.query("keyword", "");
        int stageId = intOf(r.query("stageId", ""));
        int subjectId = intOf(r.query("subjectId", ""));
        int typeId = intOf(r.query("resourceTypeId", ""));
        int index = Math.max(1, intOf(r.query("index", "1")));
        int size = Math.max(1, intOf(r.query("size", "20")));
        JsonArray matches = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("documents")) {
                JsonObject d = e.getAsJsonObject();
                if (!keyword.isEmpty() && !d.get("title").getAsString().contains(keyword)) continue;
                if (stageId > 0 && d.get("stageId").getAsInt() != stageId) continue;
                if (subjectId > 0 && d.get("subjectId").getAsInt() != subjectId) continue;
                if (typeId > 0 && (!d.has("resourceTypeId") || d.get("resourceTypeId").getAsInt() != typeId)) continue;
                JsonObject b = new JsonObject();
                b.addProperty("softId", d.get("documentId").getAsInt());
                b.addProperty("stageId", d.get("stageId").getAsInt());
                b.addProperty("softName", d.get("title").getAsString());
                b.addProperty("fileType", d.get("fileType").getAsString());
                b.addProperty("viewHits", d.has("pv") ? d.get("pv").getAsInt() : 0);
                b.addProperty("hits", d.has("downloads") ? d.get("downloads").getAsInt() : 0);
                matches.add(b);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(matches.size(), index * size); i++) page.add(matches.get(i));
        JsonObject o = new JsonObject();
        o.add("result", page);
        return Reply.ok(o);
    }

    /** The albums whose catalogs hold the document (the album routes' albums and resources). */
    private static Reply albums(Store store, int documentId) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.table("setAlbumResources")) {
                JsonObject held = e.getAsJsonObject();
                if (held.getAsJsonObject("resource").get("documentId").getAsInt() != documentId) continue;
                for (JsonElement a : store.table("setAlbums")) {
                    JsonObject album = a.getAsJsonObject();
                    if (album.get("albumId").getAsInt() == held.get("albumId").getAsInt() && !out.contains(album)) out.add(album);
                }
            }
        }
        return Reply.ok(out);
    }

    /** A document as PayApi's order route sells the documents it doesn't list itself: its title and cash price. */
    static JsonObject orderProduct(Store store, int documentId) {
        JsonObject doc = document(store, documentId);
        if (doc == null) return null;
        JsonObject p = new JsonObject();
        p.add("title", doc.get("title"));
        p.addProperty("price", doc.has("cashPrice") ? doc.get("cashPrice").getAsDouble() : 0);
        return p;
    }

    /** A free document's file url; a paid one is refused, as nothing is paid here. */
    private static Reply download(Store store, Request r) {
        if (user(store, r) == null) return Reply.error(401, "请先登录");
        JsonArray out = new JsonArray();
        for (String s : r.query("documentIds", "").split(",")) {
            JsonObject doc = document(store, intOf(s.trim()));
            if (doc == null) continue;
            boolean free = doc.getAsJsonObject("payInfo").get("isFree").getAsBoolean();
            JsonObject a = new JsonObject();
            a.addProperty("documentId", doc.get("documentId").getAsInt());
            a.addProperty("stageId", doc.get("stageId").getAsInt());
            a.addProperty("documentName", doc.get("title").getAsString());
            a.addProperty("success", free);
            a.addProperty("training", false);
            if (free) {
                // served by this server, at the address the app reached it by
                a.addProperty("fileUrl", "http://" + r.headers.get("host") + "/files/" + doc.get("documentId").getAsInt() + "." + doc.get("fileExt").getAsString());
            } else {
                a.addProperty("errorCode", 403);
                a.addProperty("errorMsg", "该资料需购买后下载");
            }
            out.add(a);
        }
        return Reply.ok(out);
    }

    /** A free document's file ("501.docx"); its content is the document's title. */
    private static Reply file(Store store, String name) {
        JsonObject doc = document(store, intOf(name.substring(0, Math.max(name.indexOf('.'), 0))));
        if (doc == null || !doc.getAsJsonObject("payInfo").get("isFree").getAsBoolean()) {
            return Reply.error(404, "文件不存在");
        }
        return new Reply(200, doc.get("title").getAsString(), "application/octet-stream");
    }
}
