// Stand-in for a JSON library's parser (no registry serves it); hands on to fastjson.
package lib.json.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtil {

    private final JSONObject object;

    private JsonUtil(JSONObject object) {
        this.object = object;
    }

    /** Parses JSON text, or the text form of a value that {@link #get} returned. */
    public static JsonUtil parse(Object json) {
        return new JsonUtil(JSON.parseObject(String.valueOf(json)));
    }

    public Object get(String key) {
        return object.get(key);
    }

    public static <T> List<T> parseList(Object json, Class<T> clazz) {
        return JSON.parseArray(String.valueOf(json), clazz);
    }

    @Override
    public String toString() {
        return object.toJSONString();
    }
}
