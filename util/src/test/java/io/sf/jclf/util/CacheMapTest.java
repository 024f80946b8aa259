/*
 * Checks that CacheMap.expire drops entries not read within the window, and that a clone keeps its
 * own read times apart from its source.
 */
package io.sf.jclf.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import org.junit.jupiter.api.Test;

class CacheMapTest {

@Test
@SuppressWarnings("unchecked")
void expireDropsEntriesNotReadSinceAndCloneExpiresOnItsOwn() throws InterruptedException {
	CacheMap<String,String> m = new CacheMap<>();
	m.put("a", "1");
	m.put("b", "2");
	CacheMap<String,String> c = (CacheMap<String,String>)m.clone();
	Thread.sleep(300);
	// Each map reads a different key after the sleep, so after expire(150) each keeps just that
	// one.
	m.get("a");
	c.get("b");
	m.expire(150);
	c.expire(150);
	assertEquals(Set.of("a"), m.keySet());
	assertEquals(Set.of("b"), c.keySet());
	}

}
