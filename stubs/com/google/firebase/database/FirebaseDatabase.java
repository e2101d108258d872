// Stand-in for Firebase Realtime Database, written for this project: one in-memory JSON tree per
// process, held as Gson JsonElements so a value written as one class can be read as another.
// Nothing leaves the process.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private JsonElement mRoot; // null while the database is empty

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The tree lives in memory only, so there is nothing to persist. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    /** "a/b" and "" (the root) are allowed, as child paths are. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(new ArrayList<String>(), path));
    }

    static List<String> split(List<String> into, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) into.add(key);
        }
        return into;
    }

    /** A copy of the node at path, or null when nothing is stored there. */
    synchronized JsonElement read(List<String> path) {
        JsonElement node = mRoot;
        for (String key : path) {
            if (node == null || !node.isJsonObject()) return null;
            node = node.getAsJsonObject().get(key);
        }
        return node == null ? null : node.deepCopy();
    }

    /** Replaces the node at path; null removes it. Empty parents disappear, as in Firebase. */
    synchronized void write(List<String> path, JsonElement value) {
        mRoot = put(mRoot, path, 0, prune(value));
    }

    private static JsonElement put(JsonElement node, List<String> path, int i, JsonElement value) {
        if (i == path.size()) return value;
        if (value == null && (node == null || !node.isJsonObject())) return node;
        JsonObject obj = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        JsonElement child = put(obj.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            obj.remove(path.get(i));
        } else {
            obj.add(path.get(i), child);
        }
        return obj.size() == 0 ? null : obj;
    }

    /** A copy without nulls and empty objects/arrays (Firebase stores neither); null if nothing is left. */
    private static JsonElement prune(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> child : e.getAsJsonObject().entrySet()) {
                JsonElement v = prune(child.getValue());
                if (v != null) out.add(child.getKey(), v);
            }
            return out.size() == 0 ? null : out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            boolean any = false;
            for (JsonElement item : e.getAsJsonArray()) {
                JsonElement v = prune(item);
                any |= v != null;
                out.add(v != null ? v : JsonNull.INSTANCE);
            }
            return any ? out : null;
        }
        return e;
    }
}
