/*
 * Gson deserializer that parses "yyyy-MM-dd HH:mm" strings into Date in the default time zone. A
 * parse error is rethrown as JsonParseException.
 */
package com.elvario.taoanservice.management.tools;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads dates in the "yyyy-MM-dd HH:mm" form that DateSerializer writes.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            // A new SimpleDateFormat on each call, because instances are not thread-safe. The
            // default locale and time zone apply.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(json.getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e);
        }
    }
}
