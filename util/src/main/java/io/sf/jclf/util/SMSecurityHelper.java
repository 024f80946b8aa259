package io.sf.jclf.util;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Privileged operations helper that runs actions through
 * AccessController.
 * @see SecurityHelper
 */
class SMSecurityHelper extends SecurityHelper {

/**
 * Must stay public and no-arg: SecurityHelper builds it with getConstructor via reflection.
 */
public SMSecurityHelper() {}

@Override
InputStream runPrivilegedAction(PrivilegedAction<InputStream> action) {
	return AccessController.doPrivileged(action);
	}

}
