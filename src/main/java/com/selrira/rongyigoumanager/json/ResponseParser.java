/*
 * Turns reply text into model objects with Gson, returning null instead of throwing on malformed
 * JSON.
 */
package com.selrira.rongyigoumanager.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * Gson parsing of server replies; null when the text does not parse.
 */
public class ResponseParser {

    public static Object getObjectByJson(String json, Class<?> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> ListResponse<T> toListResponse(String json, Class<T> cls) {
        try {
            // getParameterized builds ListResponse<cls>, so Gson fills data with cls instances; a
            // raw ListResponse.class would yield generic maps.
            return new Gson().fromJson(json, TypeToken.getParameterized(ListResponse.class, cls).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
