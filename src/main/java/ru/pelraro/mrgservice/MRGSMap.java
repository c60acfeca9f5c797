/*
 * A HashMap with lookups for single keys and for paths through nested maps, as MRGSJson builds
 * them.
 */
package ru.pelraro.mrgservice;

import java.util.HashMap;

public class MRGSMap extends HashMap<Object, Object> {
    public Object valueForKey(Object key) {
        return get(key);
    }

    /**
     * Walks nested maps along the keys
     *
     * @param keys keys, outermost first
     * @return the value at the end of the path, or null where a step is missing
     */
    public Object getFromPath(Object... keys) {
        Object value = this;
        for (Object key : keys) {
            // Only MRGSMap nests: a plain map or any other value met before the last key ends the
            // walk with null. With no keys the map itself is returned; for
            // {SENDING_PARAMS:{action:x}} the path SENDING_PARAMS, action gives x.
            if (!(value instanceof MRGSMap)) {
                return null;
            }
            value = ((MRGSMap) value).get(key);
        }
        return value;
    }
}
