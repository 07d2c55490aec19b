/*
 * Parses JSON into an instance of the given class, using a new default Gson on each call.
 */
package cn.fendedex.base.util;

import com.google.gson.Gson;

public class JsonUtil {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
