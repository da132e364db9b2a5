// Stand-in for a JSON library's parser (no registry serves it); hands on to fastjson.
package thirdparty.json.parser;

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

    public Object get(String key) {
        return object.get(key);
    }

    @Override
    public String toString() {
        return object.toJSONString();
    }
}
