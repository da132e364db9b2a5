/*
 * Link prefixes for phone and copy actions, plus a "url" key.
 */
package com.evlavan.motion.common;

public class Constants {


    public static final String TEL_PREFIX="tel://";
    public static final String COPY_PREFIX="copy://";
    public static final String URL = "url";

}
