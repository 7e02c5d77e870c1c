/*
 * Stand-in for AndroidX Collection's SimpleArrayMap (androidx.collection:collection, not on Maven
 * Central), which PermissionsDispatcher's PermissionUtils keeps its table of permissions in: a
 * plain map with the members that class calls.
 */
package androidx.collection;

import java.util.HashMap;
import java.util.Map;

public class SimpleArrayMap<K, V> {

    private final Map<K, V> map;

    public SimpleArrayMap(int capacity) {
        map = new HashMap<K, V>(capacity);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public V get(Object key) {
        return map.get(key);
    }
}
