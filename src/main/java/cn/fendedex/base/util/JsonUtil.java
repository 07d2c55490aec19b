package cn.fendedex.base.util;

import com.google.gson.Gson;

public class JsonUtil {

    public static Object fromJson(String json, Class<?> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
