/*
 * The stand-in server's data: JSON tables and objects kept in memory, seeded from seed.json;
 * what the app posts is stored here and read back.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Store {
    private final JsonObject data;

    /** Analytics events received, in arrival order. */
    public final List<JsonObject> trackEvents = Collections.synchronizedList(new ArrayList<>());

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store seeded() {
        return new Store(StubServer.readJson("/stubserver/seed.json").getAsJsonObject());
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
