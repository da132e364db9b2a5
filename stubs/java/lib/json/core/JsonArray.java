// Stand-in for a JSON library's array type (no registry serves it); hands on to fastjson.
package lib.json.core;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;

public class JsonArray extends JSONArray {

    JsonArray(List<Object> list) {
        super(list);
    }

    public JsonObject getJsonObject(int index) {
        Map<String, Object> map = getJSONObject(index);
        return map == null ? null : new JsonObject(map);
    }
}
