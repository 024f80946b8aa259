package io.sf.jclf.util.locale;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * This class loads objects from local sources.
 * You just use objects as local files with a base name.
 * 
 */

public class ObjectBundle {
    
    /**
     * m_map maps a locale to its loaded object, and the null key holds the default object. m_best
     * maps a requested locale to the locale whose file serves it: a null value marks a known miss,
     * and the null key holds the default locale.
     */
    private Map<Locale, Object> m_map;
    private Map<Locale, Locale> m_best;
    private String baseName;
    private String ext;
    private Locale default_locale = null;
    private ResourceFactory rf = null;
    
    /**
     * <p>Create a local object according to the default locale and the extension found in the path.</p>
     * @param path
     * Path format <i>baseName.extension</i>, e.g. <i>/tmp/path/foo.txt</i>.
     * @param rf 
     * The type of resource loader to be used.
     * @exception IOException
     * @see ResourceFactory
     */
    public ObjectBundle(String path, ResourceFactory rf) throws IOException {
        m_map = new HashMap<>(10);
        m_best = new HashMap<>(10);
        if (path == null) {
            throw new NullPointerException("path cannot be null");
        }
        // The path is split at the last '.' of its file name. "/tmp/path/foo.txt" gives
        // "/tmp/path/foo" and "txt". A trailing '.' gives a null ext, a leading '.' is rejected,
        // and a file name with no '.' is all base name.
        int i = path.lastIndexOf('.');
        if (i < Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar))) {
            i = -1;
        }
        if (i > 0) {
            baseName = path.substring(0, i);
            i++;
            if (i < path.length()) {
                ext = path.substring(i);
            } else {
                ext = null;
            }
        } else if (i == 0) {
            throw new NullPointerException("baseName cannot be empty");
        } else {
            baseName = path;
        }
        this.rf = rf;
        // Construction fails with FileNotFoundException when no default file can be loaded.
        loadDefaultFile();
    }

    /**
     * Create a local object according to the default locale.
     * @param baseName The base name of the object to load. If you do not supply an extension, file must exist for the base name <i>baseName</i>.
     * @param ext the extension (it may be null) of the object to load without the period . 
     * @param rf 
     * The type of resource loader to be used.
     * @exception IOException
     * @see ResourceFactory     
     */

    public ObjectBundle(String baseName, String ext, ResourceFactory rf)  throws IOException {
        m_map = new HashMap<>(10);
        m_best = new HashMap<>(10);
        if (baseName == null) {
            throw new NullPointerException("baseName cannot be null");
        }
        this.baseName = baseName;
        this.ext = ext;
        this.rf = rf;
        loadDefaultFile();
    }
    
    /**
     * Get the extension of the file.
     * @return The extension of the file without the period or null if no extension was specified.
     */
    public String getExtension() {
        // The extension is stored as given and lower-cased only here.
        return (ext != null) ? ext.toLowerCase() : null;
    }
    
    /**
     * Return the last modified time reported by the resource factory.
     * @return The last modified time as a long value.
     */
    public long getLastModified() {
        // This reads the factory's value, which reflects whatever it loaded last for any caller.
        return rf.getLastModified();
    }
    
    /**
     * Get the default object.
     * @return The object.
     */
    public synchronized Object get() {
        return m_map.get(null);
    }
    
    /**
     * Get the best object for the locale passed as parameter. If not found, we use the object of the default locale.
     * @return The object.
     */
    public Object getBest(Locale locale) {
        Object o = get(locale);
        if (o == null) {
            // use default locale
            o = get();
        }
        return o;
    }
    
    /**
     * Get the object for the locale.
     * @return The object registered for the locale.
     */
    public synchronized Object get(Locale locale) {
        Object o = null;
        // Misses are never stored in m_map, so a locale with no file is looked up again on every
        // call.
        if (m_map.containsKey(locale)) {
            o = m_map.get(locale);
        } else {
            try {
                // load and register the object (if available)
                o = m_map.get(loadObject(locale));
            } catch (IOException e) {
            }
        }
        return o;
    }
    
    /**
     * Get the best locale for the list of locales passed as parameter.
     * Try to load locale files.
     * @return The best locale from the argument list, or the default locale if none is available.
     */
    public synchronized Locale getBestLocale(Locale[] loc) {
        Locale best = null;
         if (loc != null) {
            for (int i = 0; i < loc.length; i++) {
                // A cached null value is a known miss, and the loop moves on to the next locale.
                if (m_best.containsKey(loc[i])) {
                    best = m_best.get(loc[i]);
                } else {
                    try {
                        // load and register the object (if available)
                        best = loadObject(loc[i]);
                    } catch (IOException e) {
                    }
                }
                if (best != null) {
                    return best;
                }
            }
        }
        // With no hit, the null key gives the default locale.
        return m_best.get(null);
    }
    
    /**
     * Get the best locale according to the locales passed as parameter.
     * Locale adjustment is performed in the following order (steps):
     * <p>Language + country + variant.</p>
     * <p>If not found:</p>
     * <ol>
     * <li>Language + country.</p>
     * <li>Language.</p>
     * <li>Default locale.</p>
     * </ol>
     * @param locales The locales to be used to find the locale file.
     * @return The best locale.
     * @exception NullPointerException If locales is null.
     */
    public synchronized Locale getBestLocale(Enumeration<Locale> locales) {
        // A null enumeration throws NullPointerException.
        Locale best = null;
        while (locales.hasMoreElements()) {
            Locale loc = locales.nextElement();
            if (m_best.containsKey(loc)) {
                best = m_best.get(loc);
            } else {
                try {
                    // load and register the object (if available)
                    best = loadObject(loc);
                } catch (IOException e) {
                }
            }
            if (best != null) {
                return best;
            }
        }
        return m_best.get(null);
    }
    
    private synchronized void registerObject(Object o, Locale locale) throws IOException {
        m_map.put(locale, o);
        m_best.put(locale, locale);
    }
    
    /**
     * The default file is tried with locale suffix none, then '.' plus the full locale, then '.'
     * plus the language, for example none, ".fr_FR", ".fr".
     */
    protected synchronized void loadDefaultFile() throws IOException {
        Locale locale = getDefaultLocale();
        Object o = rf.loadLocalObject(baseName, ext, null, locale);
        if (o == null) {
            o = rf.loadLocalObject(baseName, ext, '.' + locale.toString(), locale);
            if (o == null) {
                o = rf.loadLocalObject(baseName, ext, '.' + locale.getLanguage(), locale);
                if (o == null) {
                    throw new FileNotFoundException("Default file not found for " + baseName);
                }
            }            
        }
        m_map.put(null, o);
        // The default locale maps to null, so getBestLocale skips it in the list. It comes back
        // only as the final fallback, through the null key.
        m_best.put(locale, null);
        m_best.put(null, locale);
    }

    /**
     * Return the default locale. This option is used to override the default locale.
     * If not set, the <i>getDefault</i> method from the <i>Locale</i> class will be used.
     * @see ObjectBundle#setDefaultLocale(Locale locale)
     */
    public Locale getDefaultLocale() {
        return (default_locale == null) ? Locale.getDefault() : default_locale;
    }

    /**
     * Set the default locale. This is used to specify the localized object to use by default.
     * For example, you may want the program to use the French localized object for ObjectBundle created with
     * constructors that do not take Locale as their parameter.
     * @see ObjectBundle#getDefaultLocale()
     */
    public synchronized void setDefaultLocale(Locale locale) {
        // Only the m_best bookkeeping changes. The default object loaded at construction is kept,
        // and the old default's entry stays in place.
        default_locale = locale;
        m_best.put(locale, null);
        m_best.put(null, locale);
    }
    
    /**
     * The lookup order is language_country_variant, then language_country, then language. At each
     * fall-back step an object already loaded is reused. Returns the locale that now serves the
     * request, or null.
     */
    private synchronized Locale loadObject(Locale locale) throws IOException {
        String co = locale.getCountry();
        String la = locale.getLanguage();
        String va = locale.getVariant();
        Locale bestLocale = locale;
        Object o;

        if (co.length() > 0) {
            if (va.length() > 0) {
                String localeName = '.' + la        + '_' + co + '_' + va;
                o = rf.loadLocalObject(baseName, ext, localeName, bestLocale);
                if (o != null) {
                    // The object is registered under bestLocale, which at this point is the
                    // requested locale itself.
                    registerObject(o, bestLocale);
                    return bestLocale;
                }
                // From here on, objects are registered under the shorter locale only. A later
                // request for the full locale reaches them through the fall-back check.
                bestLocale = new Locale(la,co);
                //try fall back
                if (m_map.containsKey(bestLocale)) {
                    o = m_map.get(bestLocale);
                    // save this object for the locale being requested
                    m_map.put(locale, o);
                    // register the fall-back in m_best
                    m_best.put(locale, bestLocale);
                    return bestLocale;
                }
            }

            String localeName = '.' + la + '_' + co;
            o = rf.loadLocalObject(baseName, ext, localeName, bestLocale);
            if (o != null) {
                registerObject(o, bestLocale);
                return bestLocale;
            }
            bestLocale = new Locale(la);

            //try fall back
            if (m_map.containsKey(bestLocale)) {
                o = m_map.get(bestLocale);
                // save this object for the locale being requested
                m_map.put(locale, o);
                // register the fall-back in m_best
                m_best.put(locale, bestLocale);
                return bestLocale;
            }
        }

        // we have only necessary the language
        String localeName = '.' + la;
        o = rf.loadLocalObject(baseName, ext, localeName, bestLocale);
        if (o != null) {
            registerObject(o, bestLocale);
        } else {
            // The miss is recorded in m_best, so getBestLocale skips this locale next time.
            m_best.put(locale, null);
            bestLocale = null;
        }

        return bestLocale;
    }
    
    /**
     * Get the base name of the ObjectBundle that was initially requested.
     * @return The base name of the file that was initially requested.
     */
    public String getBaseName() {
        return baseName;
    }
    
    @Override
    public synchronized String toString() {
        // Lists m_best one "key -> value" per line, with null printed as "null".
        StringBuilder buf = new StringBuilder(m_best.size() * 20);
        Iterator<Map.Entry<Locale, Locale>> it = m_best.entrySet().iterator();
        String NULL = "null";
        while (it.hasNext()) {
            Map.Entry<Locale, Locale> entry = it.next();
            Locale key = entry.getKey();
            if (key != null) {
                buf.append(key.toString());
            } else {
                buf.append(NULL);
            }
            buf.append(" -> ");
            Locale value = entry.getValue();
            if (value != null) {
                buf.append(value.toString());
            } else {
                buf.append(NULL);
            }
            buf.append('\n');
        }
        return buf.toString();
    }
    
}
