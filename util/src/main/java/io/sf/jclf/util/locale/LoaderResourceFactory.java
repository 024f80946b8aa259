/*
 * Finds resources by name through a class loader and turns them into streams or resource bundles.
 * Each name is built as base name, then locale suffix, then '.' and extension. loadBundle first
 * tries a bundle class created reflectively from the class resource's stream, and falls back to a
 * .properties resource read into a PropertyResourceBundle. Every lookup runs through the
 * SecurityHelper singleton's privileged action.
 */
package io.sf.jclf.util.locale;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Implements a factory to load resources from the classloader.
 * 
 * <p>Note. You must grant the following permission to be able to load resources files:
 * 
 * <p><code>permission java.io.FilePermission &lt;&lt;ALL FILES&gt;&gt;, &quot;read&quot;;</code>.
 * 
 * <p>However, you can place resources in different packages if you give the appropriate permission
 * to your security policy.
 * 
 */
public class LoaderResourceFactory extends ResourceFactory {

    /**
     * When null, lookups go through the anonymous action's own Class.getResource instead of a
     * loader.
     */
    private ClassLoader loader = null;

    public LoaderResourceFactory(ClassLoader loader) {
        this.loader = loader;
    }

    public LoaderResourceFactory() {
    }
    
    public ResourceBundle loadBundle(String baseclass, String localeName) {
        InputStream is = loadFromClassLoader(baseclass, "class", localeName);
        if (is != null) {
            // getConstructor matches parameter types exactly, so the bundle class needs a public
            // constructor taking the stream's runtime class.
            Class<?>[] ctorParams = new Class[] { is.getClass() };
            Object[] ctorArgs = new Object[] { is };
            String localized_classname;
            if (localeName != null) {
                localized_classname = baseclass + localeName;
            } else {
                localized_classname = baseclass;
            }
            try {
                Class<?> cl_bundle = Class.forName(localized_classname);
                Constructor<?> ctor_bundle = cl_bundle.getConstructor(ctorParams);
                return (ResourceBundle) ctor_bundle.newInstance(ctorArgs);
            } catch (Exception e) {
            } finally {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
        return loadPropertyBundle(baseclass, localeName, loader);
    }

    private ResourceBundle loadPropertyBundle(String baseclass, String localeName, ClassLoader loader) {
        InputStream is = loadFromClassLoader(baseclass, "properties", localeName);
        if (is != null) {
            try {
                // An IOException while parsing is swallowed and the method returns null.
                return new PropertyResourceBundle(is);
            } catch (IOException e) {
            } finally {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
        return null;
    }
    
    @Override
    public InputStream loadLocalFile(String baseName, String ext, String localeName) throws IOException {
        return loadFromClassLoader(baseName, ext, localeName);
    }
    
    private InputStream loadFromClassLoader(String baseName, String ext, String localeName) {
        // The locale suffix must carry its own separator; "msg", "_fr_FR" and "properties" give
        // "msg_fr_FR.properties".
        StringBuilder sb = new StringBuilder(baseName.length() * 2).append(baseName);
        if (localeName != null) {
            sb.append(localeName);
        }
        if (ext != null) {
            sb.append('.').append(ext);
        }
        final String resName = sb.toString();
        return SecurityHelper.getInstance().runPrivilegedAction(new PrivilegedAction<InputStream>() {
            @Override
            public InputStream run() {
                URL url;
                if (loader != null) {
                    url = loader.getResource(resName);
                } else {
                    // getClass() here is the anonymous class, so relative names resolve against
                    // this package's path.
                    url = getClass().getResource(resName);
                }
                try {
                    return readURL(url);
                } catch (IOException e) {
                    return null;
                }
            }
        });
    }
    
}
