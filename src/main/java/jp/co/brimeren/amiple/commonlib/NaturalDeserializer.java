package jp.co.brimeren.amiple.commonlib;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Naturally deserializes JSON content to POJOs.<br>
 * Booleans are converted to java.lang.Boolean.<br>
 * Strings are converted to java.lang.String.<br>
 * Numbers are converted to java.lang.Integer, {@link java.lang.Long}, java.math.BigInteger, or
 * java.lang.Double.<br>
 * Arrays are converted to Object[].<br>
 * JSON objects are converted to Map<String, Object>, containing mapped POJOs.<br> JSON null is
 * converted to null.<br>
 */
public class NaturalDeserializer implements JsonDeserializer<Object> {
    /**
     * Arrays become Object[], not a List. Each element is deserialized again as Object, so nesting
     * is handled recursively.
     */
    private Object handleArray(JsonArray array, JsonDeserializationContext context) {
        Object[] data = new Object[array.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = context.deserialize(array.get(i), Object.class);
        }
        return data;
    }

    /**
     * Builds a HashMap, so key order from the JSON is not kept.
     */
    private Object handleObject(JsonObject object, JsonDeserializationContext context) {
        Map<String, Object> map = new HashMap<String, Object>();
        
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), context.deserialize(entry.getValue(), Object.class));
        }
        
        return map;
    }

    private Object handlePrimitive(JsonPrimitive primitive) {
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        } else if (primitive.isString()) {
            return primitive.getAsString();
        } else {
            // Select the smallest numeric type that the number can fit into.
            BigDecimal bigDecimal = primitive.getAsBigDecimal();
            try {
                // This throws if the value has a non-zero fractional part, e.g. 1.5 becomes a
                // Double. 2.0 passes and comes back as Integer 2.
                bigDecimal.toBigIntegerExact();
                try {
                    // This throws outside the int range, e.g. 3000000000 becomes a Long.
                    return bigDecimal.intValueExact();
                } catch (ArithmeticException e) {
	                // An integer beyond the long range becomes a BigInteger.
	                try {
	                    return bigDecimal.longValueExact();
	                } catch (ArithmeticException ex) {
	                    return bigDecimal.toBigInteger();
	                }
                }
            } catch (ArithmeticException e) {
                return bigDecimal.doubleValue();
            }
        }
    }

    @Override
    public Object deserialize(JsonElement element, Type type, final JsonDeserializationContext context)
            throws JsonParseException {
        // JSON null maps to Java null, so a map can hold null values.
        if (element.isJsonNull()) {
            return null;
        } else if (element.isJsonPrimitive()) {
            return handlePrimitive(element.getAsJsonPrimitive());
        } else if (element.isJsonArray()) {
            return handleArray(element.getAsJsonArray(), context);
        } else {
            return handleObject(element.getAsJsonObject(), context);
        }
    }
}
