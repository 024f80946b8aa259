package io.sf.jclf.util.locale;

import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Subclass of {@link SecurityHelper} that runs with a security manager.
 * 
 */
class SMSecurityHelper extends SecurityHelper {

    public SMSecurityHelper() {
    }

    @Override
    InputStream runPrivilegedAction(PrivilegedAction<InputStream> action) {
        // doPrivileged runs the action with this library's own permissions, so callers lacking
        // file permissions can still read resources.
        return AccessController.doPrivileged(action);
    }
    
}
