// Stand-in for a JSON library's map type (no registry serves it); hands on to fastjson.
package lib.json.core;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class JsonMap extends JSONObject {

    public JsonMap() {
    }

    JsonMap(Map<String, Object> map) {
        super(map);
    }
}
