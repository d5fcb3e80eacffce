/*
 * Serializes objects to JSON text with Jackson, building a new mapper on each call and returning
 * null after printing the error when serialization fails.
 */
package com.quavirel.sso.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;

import java.util.List;

public class JsonUtil {
    public static String toJson(Object obj) {
        ObjectMapper om = new JsonMapper();
        try {
            return om.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A List<Object> argument selects this overload; it yields the same JSON array the Object
     * overload would.
     */
    public static String toJson(List<Object> objs) {
        ObjectMapper om = new JsonMapper();
        try {
            return om.writeValueAsString(objs);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
