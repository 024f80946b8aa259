package io.sf.jclf.util.locale;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * This class handles locale-specific properties.
 * 
 */

public class LocalProperties extends Properties {

    private static final long serialVersionUID = 1;

    private Locale locale;
    
    public LocalProperties(Locale locale) {
        this.locale = locale;
    }

    public LocalProperties(Locale locale, Properties p) {
        // p becomes the defaults table, consulted for keys not loaded into this instance.
        super(p);
        this.locale = locale;
    }
    
    /**
     * Create a localized properties file for the locale passed as parameter.
     * <B>Important.</B> You must close the InputStream when the constructor has been executed. This isn't done by the constructor.
     * @param is The input stream from which localization properties will be load.
     * @param locale The associated locale.
     * @exception IOException If the constructor cannot load the properties file.
     */
    private LocalProperties(Locale locale, InputStream is) throws IOException {
        this.locale = locale;
        // The stream is left open; the caller closes it.
        load(is);
    }
        
    /**
     * Return the locale of the properties file.
     * @return Locale of the properties file.
     */
    public Locale getLocale() {
        return locale;
    }
    
    /** 
     * Create a LocalProperties according to the default locale.
     * @param baseName The base name of the properties file to load.
     * @param ext The extension of the properties file.
     * @exception LocaleNotFoundException If the localized properties file cannot be found.
     */
    public static LocalProperties loadLocalProperties(String baseName, String ext) throws LocaleNotFoundException {
        return loadBestLocalProperties(baseName, ext, Locale.getDefault());
    }

    /** 
     * Create a LocalProperties according to the locale passed as parameter. If nothing can be found with this locale, 
     * we use the default properties file according to the default locale.
     * @param baseName The base name of the properties file to load.
     * @param ext The extension of the properties file.
     * @param locale The locale to be used to find the properties file.
     * @exception LocaleNotFoundException If the localized properties file cannot be found.
     */
    public static LocalProperties loadBestLocalProperties(String baseName, String ext, Locale locale) throws LocaleNotFoundException {
        LocalProperties lp;
        // The suffixes for the requested locale are tried first. After that, the file with no
        // locale suffix is tried, tagged with the default locale.
        lp = loadLocalProperties(baseName, ext, locale);
        if (lp != null) return lp;
        
        // A null locale name means the plain base file: baseName plus extension only.
        lp = loadLocalProperties(baseName, ext, Locale.getDefault(), null);
        if (lp != null) return lp;
        
        // This is reached only when neither the localized file nor the plain base file exists.
        throw new LocaleNotFoundException("Can't find localized file for base name " + baseName + '_' + locale.toString());
    }
    
    /**
     * Create a LocalProperties according to the locale passed as parameter. 
     * @param baseName The base name of the properties file to load.
     * @param ext The extension of the properties file.
     * @param locale The locale.
     * @exception LocaleNotFoundException If the localized properties file cannot be found.
     */
    public static LocalProperties loadLocalProperties(String baseName, String ext, Locale locale) throws LocaleNotFoundException {
        if (baseName == null) {
            throw new NullPointerException("baseName cannot be null");
        }
        
        LocalProperties lp;
        // Locale getters return empty strings, never null, so all three suffixes are built. For
        // fr_FR with no variant, the names tried are "_fr_FR_", "_fr_FR" and "_fr".
        String co = locale.getCountry();
        String la = locale.getLanguage();
        String va = locale.getVariant();

        if (la != null) {
            if (va != null) {
                String localeName = '_' + la + '_' + co + '_' + va;
                lp = loadLocalProperties(baseName, ext, locale, localeName);
                if (lp != null) return lp;
            }
            
            String localeName = '_' + la + '_' + co;
            // The loaded file is tagged with a locale built without the variant, matching the file
            // that was actually found.
            lp = loadLocalProperties(baseName, ext, new Locale(la,co), localeName);
            if (lp != null) return lp;
        }
        
        String localeName = '_' + la;
        return loadLocalProperties(baseName, ext, new Locale(la), localeName);
    }
    
    /**
     * Returns null if the file is missing. A read error is rethrown as LocaleNotFoundException,
     * carrying only its message.
     */
    private static LocalProperties loadLocalProperties(String baseFileName, String ext, Locale locale, String localeName) throws LocaleNotFoundException {
        StringBuilder fName = new StringBuilder(64).append(baseFileName);
        if (localeName != null) {
            fName.append(localeName);
        }
        if (ext != null) {
            fName.append('.').append(ext);
        }
        InputStream is;
        // A relative name resolves against the process working directory.
        try {
            is = new BufferedInputStream(new FileInputStream(fName.toString()));
        } catch (FileNotFoundException e) {
            return null;
        }
        try {
            return new LocalProperties(locale, is);
        } catch (IOException e) {
            throw new LocaleNotFoundException(e.getMessage());
        } finally {
            try {
                is.close();
            } catch (Exception e2) {
            }
        }
    }
    
    /**
     * Check if a properties file exists. 
     * @param baseFileName The base name of the properties file.
     * @param ext The extension of the properties file.
     * @return <code>true</code> or <code>false</code> accordingly.
     */
    public static boolean check(String baseFileName, String ext) { 
        // Only the base file is checked; no locale suffix is added.
        StringBuilder fName = new StringBuilder(64).append(baseFileName); 
        if (ext != null) { 
            fName.append('.').append(ext); 
        } 
        File f = new File(fName.toString()); 
        return f.exists(); 
    }
    
}
