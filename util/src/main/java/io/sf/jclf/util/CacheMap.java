package io.sf.jclf.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Clase que implementa una cache con tiempo de expiración 
 * para los items almacenados; la estructura interna
 * es igual que la de un HashMap al que se le ha añadido un
 * marcador "de último acceso" que se usa a la hora de 
 * hacer una llamada a expire()
 */
public class CacheMap<K,V>
	extends HashMap<K,V> {
	private static final long serialVersionUID = 2L;
/**
 * Last access per key in milliseconds since t; can hold keys never put in the map.
 */
protected HashMap<Object,Long> lastacc;
protected long t;

public CacheMap() {
	super();
	lastacc = new HashMap<>();
	t = System.currentTimeMillis();
	}
public CacheMap(int InitialCapacity) {
	super(InitialCapacity);
	lastacc = new HashMap<>(InitialCapacity);
	t = System.currentTimeMillis();
	}
public CacheMap(int InitialCapacity, float LoadFactor) {
	super(InitialCapacity, LoadFactor);
	lastacc = new HashMap<>(InitialCapacity, LoadFactor);
	t = System.currentTimeMillis();
	}
@SuppressWarnings("unchecked")
private CacheMap(Map<K,V> mapa, Map<Object,Long> lastacc, long t) {
	super(mapa);
	// The access table is copied so the clone expires on its own; t is kept so stored times stay
	// comparable.
	this.lastacc = new HashMap<>(lastacc);
	this.t = t;
	}
@Override
public synchronized void clear() {
	super.clear();
	lastacc.clear();
	}
@SuppressWarnings({ "unchecked", "rawtypes" })
@Override
public Object clone() {
	return new CacheMap(this, lastacc, t);
	}
@Override
public synchronized boolean containsKey(Object key) {
	// Recorded even for absent keys; expire drops such entries later.
	lastacc.put(key, System.currentTimeMillis()-t);
	return super.containsKey(key);
	}
@Override
public synchronized V get(Object key) {
	lastacc.put(key, System.currentTimeMillis()-t);
	return super.get(key);
	}
@Override
public synchronized V put(K key, V value) {
	lastacc.put(key, System.currentTimeMillis()-t);
	return super.put(key, value);
	}
@Override
public synchronized V remove(Object key) {
	lastacc.remove(key);
	return super.remove(key);
	}
public synchronized void expire(int exptime) {
	// Example: t=0, a key read at 1000 and expire(5000) at 7000 give texp=2000, so the key is
	// removed. Keys not in lastacc never expire.
	long texp = System.currentTimeMillis()-t-exptime;
	if (texp < 0)
		return; // todavía no puede haber expirado nada
	Iterator<Entry<Object, Long>> i = lastacc.entrySet().iterator();
	while ( i.hasNext() ) {
		Entry<Object, Long> me = i.next();
		if ( me.getValue() < texp ) {
			super.remove(me.getKey());
			i.remove();
			}
		}
	}
}
