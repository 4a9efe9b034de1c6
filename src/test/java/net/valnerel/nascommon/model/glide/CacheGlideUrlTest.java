package net.valnerel.nascommon.model.glide;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CacheGlideUrlTest {

    @Test
    public void cacheKeyOutlivesTheSessionToken() {
        String base = "http://10.1.1.2:9898/file/thumbnail?share_path_type=2&path=%2Fa.jpg";
        String key = new CacheGlideUrl(base + "&token=abc").getCacheKey();
        assertEquals(base, key);
        assertEquals(key, new CacheGlideUrl(base + "&token=xyz").getCacheKey());
        assertEquals(base + "&groupid=7", new CacheGlideUrl(base + "&token=abc&groupid=7").getCacheKey());
        assertEquals("http://h/f?path=%2Fa", new CacheGlideUrl("http://h/f?token=t&path=%2Fa").getCacheKey());
    }
}
