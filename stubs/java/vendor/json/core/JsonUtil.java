// Stand-in for a JSON library's parser (no registry serves it); hands on to fastjson.
package vendor.json.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

    private final JSONObject object;

    private JsonUtil(JSONObject object) {
        this.object = object;
    }

    public static JsonUtil parse(String json) {
        return new JsonUtil(JSON.parseObject(json));
    }

    public static JsonObject parseObject(String json) {
        JSONObject object = JSON.parseObject(json);
        return object == null ? null : new JsonObject(object);
    }

    public Object get(String key) {
        return object.get(key);
    }

    @Override
    public String toString() {
        return object.toJSONString();
    }
}
