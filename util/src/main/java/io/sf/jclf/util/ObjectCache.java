/*
 * Abstract contract for a string cache: init configures it from Properties, lookups return a value
 * alone or dated, and close ends its use.
 */
package io.sf.jclf.util;

import java.util.Properties;

/**
 * Interfaz que debe cumplir una cache de objetos. 
 */
public abstract class ObjectCache {

public abstract void init(Properties ps)
	throws CacheException;
public abstract String lookupString(String key);
public abstract DatedContainer<String> lookup(String key);
public abstract void put(String ip, String value);
/**
 * Stores only the contained string, so the container's date is dropped.
 */
public void put(String ip, DatedContainer<String> dc) {
	put(ip, dc.getObject());
	}
public abstract void setExpireTime(long expireTime);
public abstract void close()
	throws CacheException;

}
