package io.sf.jclf.util.locale;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This class retrieves localized enumerations from support files.  
 * The support file is composed of a line entry per element.
 *
 */

public class LocaleEnum {

    private String basename, ext;
    
    /**
     * This is the size of the last array returned, used as the list's starting capacity. It resets
     * to 10 when the last file had no lines.
     */
    private int lastdim = 10;
    
    /**
     * Create a LocaleEnum class.
     * @param baseName The base name of the enumeration file to load.
     * @param ext The extension of the enumeration file (may be null).
     * @exception NullPointerException If baseName is null.
     */
    public LocaleEnum(String baseName, String ext) {
        if (baseName == null) {
            throw new NullPointerException("baseName cannot be null");
        }
        basename = baseName;
        this.ext = ext;
    }

    /**
     * Get the best enumeration for the default locale.
     * @return The string array containing the local enumeration.
     * @exception IllegalStateException If default locale cannot be found.
     */
    public String[] getBestEnum() {
        return getBestEnum(Locale.getDefault());
    }
    
    /**
     * Get the best enumeration for the locale passed as parameter. If not found, we use the enumeration of the default locale.
     * If not found, the default locale enumeration must exist so we throw an <tt>IllegalStateException</tt>. 
     * @return The string array containing the local enumeration.
     * @exception NullPointerException If locale is null.
     * @exception IllegalStateException If default locale cannot be found.
     */
    public String[] getBestEnum(Locale locale) {
        String[] best = getEnum(locale);
        if (best == null) {
            // use default locale
            best = getEnum();
        }
        return best;
    }
    
    /**
     * Get the enumeration for the locale passed as parameter.
     * @return The string array containing the local enumeration or null if locale not found.
     */
    public String[] getEnum(Locale locale) {
        if (locale == null) {
            throw new NullPointerException("locale cannot be null");
        }
        InputStream is = loadBestLocalizedFile(locale);
        if (is == null) return null;
        return getEnumArray(is);
    }
    
    /**
     * Get the default locale enumeration.
     * @return The string array containing the local enumeration.
     * @exception IllegalStateException If default locale cannot be found.
     */
    public String[] getEnum() {
        // A null locale name loads the file with no locale suffix.
        InputStream is = loadLocalizedFile(null);
        if (is == null) {
            throw new IllegalStateException("Cannot find default locale for: " + basename);
        }
        return getEnumArray(is);
    }
    
    private String[] getEnumArray(InputStream is) {
        List<String> enumList = new ArrayList<String>(lastdim);
        // Each line, decoded as UTF-8, becomes one element without its terminator; empty lines are
        // kept as empty strings.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                enumList.add(line);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            try {
                reader.close();
            } catch (IOException e2) {
            }
        }
        String[] lines = enumList.toArray(new String[0]);
        lastdim = lines.length;
        lastdim = (lastdim == 0) ? 10 : lastdim;
        return lines;
    }
    
    private InputStream loadBestLocalizedFile(Locale locale) {
        InputStream is = null;
        String co = locale.getCountry();
        String la = locale.getLanguage();
        String va = locale.getVariant();

        // Empty parts are skipped. fr_FR_x tries "fr_FR_x", then "fr_FR", then "fr"; a locale with
        // no country tries only the language.
        if (co.length() > 0) {
            if (va.length() > 0) {
                String localeName = la        + '_' + co + '_' + va;
                is = loadLocalizedFile(localeName);
                if (is != null) return is;
            }
            String localeName = la + '_' + co;
            is = loadLocalizedFile(localeName);
            if (is != null) return is;
        }
        return loadLocalizedFile(la);
    }

    private InputStream loadLocalizedFile(String localeName) {
        StringBuilder sb = new StringBuilder(basename.length() + 14);
        // A name not starting with '/' is placed under this package. For example, "days", ext
        // "txt" and locale "fr" give "/io/sf/jclf/util/locale/days_fr.txt". An empty base name
        // throws StringIndexOutOfBoundsException here.
        if (basename.charAt(0) != '/') {
            sb.append('/').append(LocaleEnum.class.getPackage().getName().replace('.', '/')).append('/');
        }
        sb.append(basename);
        if (localeName != null) {
            sb.append('_').append(localeName);
        }
        if (ext != null) {
            sb.append('.').append(ext);
        }
        final String resName = sb.toString();
        return SecurityHelper.getInstance().runPrivilegedAction(new PrivilegedAction<InputStream>() {
            @Override
            public InputStream run() {
                // getResourceAsStream returns null when the resource does not exist.
                return getClass().getResourceAsStream(resName);
            }
        });
    }

}
