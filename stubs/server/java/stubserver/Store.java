/*
 * The stand-in server's data: JSON tables and objects kept in memory, seeded from seed.json and
 * the seed-AREA.json files of the areas named in SEED_AREAS;
 * what the app posts is stored here and read back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Store {
    private final JsonObject data;

    /** Analytics events received, in arrival order. */
    public final List<JsonObject> trackEvents = new CopyOnWriteArrayList<>();

    public Store(JsonObject data) {
        this.data = data;
    }

    /** The areas whose seed-AREA.json adds tables and objects to seed.json's. */
    static final String[] SEED_AREAS = {"common", "discover", "web", "albums", "training", "pay", "resource", "search", "mine", "live", "trainhome", "course", "setresource"};

    public static Store seeded() {
        JsonObject data = StubServer.readJson("/stubserver/seed.json").getAsJsonObject();
        for (String area : SEED_AREAS) {
            StubServer.readJson("/stubserver/seed-" + area + ".json").getAsJsonObject().entrySet()
                    .forEach(e -> data.add(e.getKey(), e.getValue()));
        }
        return new Store(data);
    }

    /** The signed-in user of the main API: the one whose ticket the request carries, or null. */
    public synchronized JsonObject signedIn(StubServer.Request r) {
        String ticket = r.headers.getOrDefault("ticket", "");
        if (ticket.isEmpty()) return null;
        for (JsonElement e : table("users")) {
            JsonElement t = e.getAsJsonObject().get("ticket");
            if (t != null && !t.isJsonNull() && ticket.equals(t.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** A named object of the seed (a setting, a singleton page). */
    public synchronized JsonObject object(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) throw new IllegalStateException("no object " + name);
        return e.getAsJsonObject();
    }

    /** A named table of the seed, created empty when absent. */
    public synchronized JsonArray table(String name) {
        JsonElement e = data.get(name);
        if (e == null) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }
}
