/*
 * Gson serializer that writes every Date as one JSON string of year, month, day, hours and
 * minutes, dropping seconds and milliseconds.
 */
package com.elvario.taoanservice.management.tools;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSerializer implements JsonSerializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // A fresh formatter per call keeps SimpleDateFormat instances unshared between threads; it
        // uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return new JsonPrimitive(format.format(src));
    }
}
