/*
 * Caches compiled regular expressions keyed by their source text, keeping at most cacheSize
 * entries and evicting the least recently used one.
 */
package app.text.regex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {

    private LruMap<String, Pattern> cache;

    public PatternCache(int cacheSize) {
        cache = new LruMap<>(cacheSize);
    }

    public Pattern getPattern(String pattern) {
        // get and put lock separately, so two threads that miss at once may both compile, and the
        // later put replaces the earlier entry.
        Pattern p = cache.get(pattern);
        if (p == null) {
            // An invalid pattern throws PatternSyntaxException here, and nothing is cached.
            p = Pattern.compile(pattern);
            cache.put(pattern, p);
        }
        return p;
    }

    private static class LruMap<K, V> {

        private int capacity;
        private LinkedHashMap<K, V> map;

        public LruMap(int capacity) {
            this.capacity = capacity;

            // With capacity 100, 4*100/3+1 = 134 buckets, and 134*0.75 holds 100 entries without
            // rehashing; true makes get refresh an entry's recency.
            map = new LinkedHashMap<K, V>((4 * capacity / 3) + 1, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    // The 101st entry evicts the least recently accessed one; with capacity 0 each
                    // new entry is dropped at once.
                    return size() > LruMap.this.capacity;
                }
            };
        }

        public synchronized V get(K k) {
            return map.get(k);
        }

        public synchronized void put(K k, V v) {
            map.put(k, v);
        }
    }
}
