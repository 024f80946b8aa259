package io.sf.jclf.util;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.security.PrivilegedAction;

/**
 * Privileged operations helper.
 * SMSecurityHelper is loaded by reflection when possible;
 * otherwise this class, which runs actions directly, is used.
 * @see SMSecurityHelper
 */
class SecurityHelper {

/**
 * Chosen once at class initialisation and shared by all callers.
 */
private static final SecurityHelper singleton = createSecurityHelper();

private static SecurityHelper createSecurityHelper() {
	SecurityHelper helper;
	try {
		Class<?> cl = Class.forName("io.sf.jclf.util.SMSecurityHelper");
		Constructor<?> ctor = cl.getConstructor();
		helper = (SecurityHelper)ctor.newInstance();
		}
	catch(Exception e) {
		// Any Exception while loading or constructing the subclass falls back to running actions
		// directly.
		helper = new SecurityHelper();
		}
	return helper;
	}
	
static SecurityHelper getInstance() {
	return singleton;
	}
	
/**
 * This is not a privileged action (this is the default).
 */
InputStream runPrivilegedAction(PrivilegedAction<InputStream> action) {
	return action.run();
	}

}
