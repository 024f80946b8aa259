package io.sf.jclf.util.locale;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Parse string into <code>Locale</code> object.
 * 
 */
public class LocaleParser {
    
    /**
     * Parse a string into a <code>Locale</code> object, for example <i>en_US</i> or <i>fr</i>.
     * @param loc The string to be parsed.
     * @return The locale object.
     */
    public static Locale parseLocale(String loc) {
        if (loc == null) {
            throw new NullPointerException("Cannot parse null locale");
        }
        // StringTokenizer treats consecutive '_' as one separator, so "en__POSIX" gives language
        // en and country POSIX. An empty string throws NoSuchElementException. Tokens after the
        // third are ignored.
        StringTokenizer st = new StringTokenizer(loc, "_");
        String la = st.nextToken();
        if (st.hasMoreTokens()) {
            String co = st.nextToken();
            if (st.hasMoreTokens()) {
                return new Locale(la, co, st.nextToken());
            }
            return new Locale(la, co);
        }
        return new Locale(la);
    }
    
    /**
     * Parse a string into a <code>Locale</code> object according to HTTP locale format, for example <i>en-US</i> or <i>fr</i>.
     * @param loc The string to be parsed.
     * @return The locale object.
     */
    public static Locale parseHttpLocale(String loc) {
        if (loc == null) {
            throw new NullPointerException("Cannot parse null locale");
        }
        StringTokenizer st = new StringTokenizer(loc, "-");
        String la = st.nextToken();
        if (st.hasMoreTokens()) {
            // Only the country is upper-cased here; Locale itself lower-cases the language.
            String co = st.nextToken().toUpperCase(Locale.US);
            if (st.hasMoreTokens()) {
                return new Locale(la, co, st.nextToken());
            }
            return new Locale(la, co);
        }
        return new Locale(la);
    }
}
