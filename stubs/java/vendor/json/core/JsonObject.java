// Stand-in for a JSON library's object type (no registry serves it); hands on to fastjson.
package vendor.json.core;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JsonObject extends JSONObject {

    public JsonObject() {
    }

    JsonObject(Map<String, Object> map) {
        super(map);
    }
}
