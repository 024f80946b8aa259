/*
 * Checks that ObjectCache.put with a DatedContainer stores the contained string through the
 * subclass's string put.
 */
package io.sf.jclf.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ObjectCacheTest {

/**
 * The caller's part: a cache over a map.
 */
static class MapCache extends ObjectCache {
	/**
	 * Backing map the test inspects after put.
	 */
	Map<String,String> m = new HashMap<>();
	public void init(Properties ps) {}
	public String lookupString(String key) { return m.get(key); }
	public DatedContainer<String> lookup(String key) { return null; }
	/**
	 * Receives the value taken out of the DatedContainer, as the assertion on m shows.
	 */
	public void put(String ip, String value) { m.put(ip, value); }
	public void setExpireTime(long expireTime) {}
	public void close() {}
	}

@Test
void putStoresContainedString() {
	MapCache c = new MapCache();
	c.put("k", new DatedContainer<>(new Date(0), "v"));
	assertEquals(Map.of("k", "v"), c.m);
	}

}
