/*
 * The stand-in server's endpoints for the recommend and category tabs (main API, answered with
 * the bean itself): custom topics.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Reply;

final class CommonApi {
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
                    detail.add("floors", topic.get("floors"));
                    return Reply.ok(detail);
                }
            }
            return Reply.error(404, "专题不存在");
        });
    }
}
