/*
 * Holds one shared Gson instance with app-specific Date handling and offers object-to-JSON
 * conversion, typed parsing, loading of JSON from asset files and a validity check. Both asset
 * readers load the whole file as UTF-8 text and pass it to fromJson, so the same Date adapters
 * apply everywhere.
 */
package com.elvario.taoanservice.management.tools;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Date;

public class GsonTool {

    private static final String UTF8 = "UTF-8";

    /**
     * Built once at class load and shared; Gson instances are thread-safe, so concurrent calls can
     * use it.
     */
    private static final Gson gson = initGson();

    private static Gson initGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());

        // disableHtmlEscaping keeps characters such as <, > and = literal in output instead of
        // unicode escapes.
        return gsonBuilder.disableHtmlEscaping().create();
    }

    public static String toJsonString(Object object) throws UnsupportedEncodingException {
        return new String(gson.toJson(object).getBytes(), UTF8);
    }

    /**
     * The Type overload serves generic targets such as lists, which a plain Class cannot describe.
     */
    public static <T> T fromJson(String json, java.lang.reflect.Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T getLocalJsonObjectList(Context context, String path, Type type) throws IOException {
        String jsonString = getFileJsonString(context, path);
        return fromJson(jsonString, type);
    }

    public static <T> T getLocalJsonObject(Context context, String path, Class<T> clazz) throws IOException {
        String jsonString = getFileJsonString(context, path);
        return fromJson(jsonString, clazz);
    }

    private static String getFileJsonString(Context context, String path) throws IOException {
        // The asset is read whole, sized by available(), and decoded as UTF-8.
        InputStream is = context.getAssets().open(path);
        int lenght = is.available();
        byte[] buffer = new byte[lenght];
        is.read(buffer);
        is.close();
        return new String(buffer, UTF8);
    }

    /**
     * Null or blank input is rejected before parsing; a parse failure is logged and reported as
     * false instead of being thrown.
     */
    public static boolean isGoodJson(String json) {
        if (json == null || json.trim().equals("")) {
            return false;
        }
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            Log.e("bad json", e.getMessage());
            return false;
        }
    }

}
