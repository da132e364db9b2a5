/*
 * Splits a URL's query into a name-to-value map and drops the rest.
 */
package com.evlavan.motion.http;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    public static class UrlEntity {
        /**
         * The query's parameters, their values still URL-encoded.
         */
        public Map<String, String> params = new HashMap<>();
    }

    /**
     * null for a null or empty url.
     */
    public static UrlEntity parse(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        UrlEntity entity = new UrlEntity();
        // The split is at the first "?" only. For "a?x=1&y&=3&x=4": x is 1, y gets "", "=3" is
        // skipped for its empty name, and the second x overwrites the first with 4.
        String[] parts = url.split("\\?", 2);
        if (parts.length > 1) {
            for (String pair : parts[1].split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (!keyValue[0].isEmpty()) {
                    entity.params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }
            }
        }
        return entity;
    }
}
