/*
 * Turns JSON text into MRGSMap trees, converting nested objects recursively so callers can walk
 * them with getFromPath.
 */
package ru.pelraro.mrgservice;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class MRGSJson {
    /**
     * Parses a JSON object; nested objects become MRGSMaps
     *
     * @param string JSON text
     * @return the map, or null if the text is not a JSON object
     */
    public static MRGSMap mapWithString(String string) {
        try {
            return mapWithJson(new JSONObject(string));
        } catch (JSONException e) {
            return null;
        }
    }

    private static MRGSMap mapWithJson(JSONObject json) throws JSONException {
        MRGSMap map = new MRGSMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            // Only objects are converted; arrays and JSON null stay as org.json values. Example:
            // {"response":{"id":7}} gives a map whose response entry is an MRGSMap holding id 7 as
            // an Integer.
            map.put(key, value instanceof JSONObject ? mapWithJson((JSONObject) value) : value);
        }
        return map;
    }
}
