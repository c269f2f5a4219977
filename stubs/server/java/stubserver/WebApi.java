/*
 * The stand-in server's feedback endpoints (main API, answered with the bean itself): the
 * feedback types with their sub-types and tag rows, file uploads, and the signed-in user's
 * feedback, saved and listed newest first with the reply once one is given. Also the H5 pages the
 * app opens in its web screen (GET /h5/{name}.html): each page's buttons call the app's
 * JavaScript bridge `androidInterface` with the page's link and requests; the agreement pages
 * (GET /api/v1/agreement/{name}) are served from the same table.
 * Also a scanned QR code of a web login: its key, and the app confirming it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WebApi {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Store store;

    private WebApi(Store store) {
        this.store = store;
    }

    static void register(StubServer server, Store store) {
        WebApi a = new WebApi(store);
        server.route("GET", "/api/v1/question/config", r -> Reply.ok(store.table("feedbackTypes")));
        server.route("POST", "/api/v1/file/uploads", a::upload);
        server.route("POST", "/api/v1/question/save", a::save);
        server.route("GET", "/api/v1/question/list", a::list);
        server.route("GET", "/h5/{name}.html", a::page);
        // the agreement pages (the version route answers before this one)
        server.route("GET", "/api/v1/agreement/{name}", a::page);
        server.route("POST", "/api/v1/qr-code/analysis", a::analyzeQrCode);
        server.route("POST", "/api/v2/login/change-key-status", a::changeKeyStatus);
    }

    /** The "qrKeys" row a scanned text names, or null. */
    private JsonObject qrKey(String field, JsonElement value) {
        for (JsonElement e : store.table("qrKeys")) {
            if (value != null && value.equals(e.getAsJsonObject().get(field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A scanned code: the link it stands for, with the key of its web login. */
    private Reply analyzeQrCode(Request r) {
        JsonObject row = qrKey("content", r.json().get("content"));
        if (row == null) return Reply.error(400, "无法识别的二维码");
        JsonObject params = new JsonObject();
        params.add("key", row.get("key"));
        JsonObject link = new JsonObject();
        link.add("targetType", row.get("targetType"));
        link.add("params", params);
        return Reply.ok(link);
    }

    /** The app confirms (status 2) the web login its user scanned. */
    private Reply changeKeyStatus(Request r) {
        JsonObject user = store.signedIn(r);
        if (user == null) return Reply.error(401, "请先登录");
        JsonObject body = r.json();
        JsonObject row = qrKey("key", body.get("key"));
        if (row == null) return Reply.error(400, "二维码已失效");
        row.add("status", body.get("status"));
        row.add("userId", user.get("userId"));
        return Reply.ok(true);
    }

    /** An H5 page from the "pages" table: its title, text and one button per bridge call. */
    private Reply page(Request r) {
        for (JsonElement e : store.table("pages")) {
            JsonObject p = e.getAsJsonObject();
            if (!r.pathParams.get("name").equals(p.get("name").getAsString())) continue;
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(p.get("title").getAsString())).append("</title></head><body><h1>")
                    .append(escape(p.get("title").getAsString())).append("</h1><p>")
                    .append(escape(p.get("text").getAsString())).append("</p>");
            for (JsonElement c : p.getAsJsonArray("calls")) {
                JsonObject call = c.getAsJsonObject();
                String arg = call.has("arg") ? "'" + escape(call.get("arg").toString()) + "'" : "";
                html.append("<button onclick=\"androidInterface.").append(call.get("method").getAsString())
                        .append("(").append(arg).append(")\">").append(escape(call.get("label").getAsString()))
                        .append("</button>");
            }
            html.append("<script>function onUserSetting(s) { document.title = s ? s.stageName : ''; }</script>")
                    .append("</body></html>");
            return new Reply(200, html.toString(), "text/html; charset=utf-8");
        }
        return new Reply(404, "<html><body>页面不存在</body></html>", "text/html; charset=utf-8");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** Each "file" part of the form is kept under a new path; the reply lists the paths. */
    private Reply upload(Request r) {
        if (store.signedIn(r) == null) return Reply.error(401, "请先登录");
        JsonArray files = new JsonArray();
        Matcher m = FILE_NAME.matcher(r.body == null ? "" : r.body);
        while (m.find()) {
            JsonObject f = new JsonObject();
            f.addProperty("filePath", "/feedback/" + UUID.randomUUID() + "/" + m.group(1));
            files.add(f);
        }
        if (files.size() == 0) return Reply.error(400, "没有上传文件");
        return Reply.ok(files);
    }

    private Reply save(Request r) {
        JsonObject user = store.signedIn(r);
        if (user == null) return Reply.error(401, "请先登录");
        JsonObject body = r.json();
        String content = body.has("content") ? body.get("content").getAsString().trim() : "";
        if (content.isEmpty()) return Reply.error(400, "请填写问题描述");
        JsonObject item = new JsonObject();
        item.add("userId", user.get("userId"));
        item.addProperty("status", 0);
        item.addProperty("types", body.has("types") ? body.get("types").getAsString() : "");
        item.addProperty("content", content);
        item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        item.add("tags", body.has("tags") ? body.get("tags") : new JsonArray());
        item.add("images", body.has("images") ? body.get("images") : new JsonArray());
        store.table("feedback").add(item);
        return Reply.ok(true);
    }

    /** The user's feedback, newest first, one page of "size" from 1-based "index". */
    private Reply list(Request r) {
        JsonObject user = store.signedIn(r);
        if (user == null) return Reply.error(401, "请先登录");
        int index = Integer.parseInt(r.query("index", "1"));
        int size = Integer.parseInt(r.query("size", "20"));
        JsonArray mine = new JsonArray();
        JsonArray all = store.table("feedback");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject f = all.get(i).getAsJsonObject();
            if (f.get("userId").equals(user.get("userId"))) mine.add(f);
        }
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) page.add(mine.get(i));
        JsonObject o = new JsonObject();
        o.add("result", page);
        return Reply.ok(o);
    }
}
