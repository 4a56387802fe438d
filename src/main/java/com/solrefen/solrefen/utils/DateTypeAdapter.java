/*
 * Converts Date values to and from JSON text in the pattern yyyy-MM-dd'T'HH:mm:ss for Gson,
 * reading and writing in UTC. parseDate offers the same parsing for plain strings.
 */
package com.solrefen.solrefen.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date>
{
    /**
     * All three methods share one SimpleDateFormat. It is not thread-safe, which is why each
     * method that uses it is synchronized.
     */
    private final DateFormat dateFormat;

    public DateTypeAdapter()
    {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");  //jsonFormat
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
    {
        try
        {
            // Only the first 19 characters are parsed, so fractional seconds or a zone suffix are
            // dropped. A shorter string throws StringIndexOutOfBoundsException rather than
            // JsonParseException.
            return dateFormat.parse( json.getAsString().substring(0, 19)); //convert string into date
        }

        catch(ParseException e)
        {
            throw new JsonParseException(e);
        }
    }

    public synchronized Date parseDate(String dateString)
    {
        try
        {
            return dateFormat.parse( dateString.substring(0, 19)); //convert string into date
        }

        catch(ParseException e)
        {
            throw new JsonParseException(e);
        }
    }

    @Override
    public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context)
    {
        return new JsonPrimitive(dateFormat.format(src));     //formatting to the json format
    }
}
