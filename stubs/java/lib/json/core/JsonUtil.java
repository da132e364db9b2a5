// Stand-in for a JSON library's parser (no registry serves it); hands on to fastjson.
package lib.json.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JsonUtil {

    public static JsonObject parseObject(String json) {
        JSONObject object = JSON.parseObject(json);
        return object == null ? null : new JsonObject(object);
    }

    public static JsonObject getJsonObject(String json) {
        return parseObject(json);
    }

    public static JsonArray parseArray(String json) {
        JSONArray array = JSON.parseArray(json);
        return array == null ? null : new JsonArray(array);
    }
}
