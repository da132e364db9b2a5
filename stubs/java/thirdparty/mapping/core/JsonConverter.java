// Stand-in for a JSON-to-bean mapper (no registry serves it); hands on to Gson.
package thirdparty.mapping.core;

import com.google.gson.Gson;

public class JsonConverter {

    public <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
