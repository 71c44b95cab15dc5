// Stand-in for Create's SimpleRegistry.
package com.simibubi.create.api.registry;

import java.util.HashMap;

public class SimpleRegistry<K, V> {
    private final HashMap<K, V> entries = new HashMap<>();

    public void register(K key, V value) { entries.put(key, value); }
    public V get(K key) { return entries.get(key); }
}
