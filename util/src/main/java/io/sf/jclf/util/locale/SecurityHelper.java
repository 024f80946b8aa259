package io.sf.jclf.util.locale;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.security.PrivilegedAction;

/**
 * Helper class for running code that may require restricted permissions.
 * This class is used to allow to run the code with or without a security manager.
 * @see ResourceFactory
 * 
 */
class SecurityHelper {
    
    /**
     * One instance is chosen when the class initializes, and every caller shares it.
     */
    private static final SecurityHelper singleton = createSecurityHelper();
    
    private static SecurityHelper createSecurityHelper() {
        SecurityHelper helper;
        try {
            // The subclass is loaded by name. If it cannot be loaded or constructed, the plain
            // helper below is used instead.
            Class<?> cl = Class.forName("io.sf.jclf.util.locale.SMSecurityHelper");
            Constructor<?> ctor = cl.getConstructor();
            helper = (SecurityHelper)ctor.newInstance();
        } catch (Exception e) {
            helper = new SecurityHelper();
        }
        return helper;
    }
    
    static SecurityHelper getInstance() {
        return singleton;
    }
    
    InputStream runPrivilegedAction(PrivilegedAction<InputStream> action) {
        // Runs the action directly, with the caller's own permissions.
        return action.run();
    }
}
