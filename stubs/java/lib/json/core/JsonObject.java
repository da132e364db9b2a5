// Stand-in for a JSON library's object type (no registry serves it); hands on to fastjson.
package lib.json.core;

import java.util.Map;

public class JsonObject extends JsonMap {

    public JsonObject() {
    }

    JsonObject(Map<String, Object> map) {
        super(map);
    }

    public JsonObject getJsonObject(String key) {
        Map<String, Object> map = getJSONObject(key);
        return map == null ? null : new JsonObject(map);
    }
}
