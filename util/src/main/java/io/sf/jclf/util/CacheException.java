package io.sf.jclf.util;

/**
 * Excepción que lanza una ObjectCache cuando no puede
 * iniciarse o cerrarse.
 */
public class CacheException
	extends Exception {
	private static final long serialVersionUID = 1L;

public CacheException(String s) {
	super(s);
	}

}
