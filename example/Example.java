import io.sf.jclf.util.locale.FileResourceFactory;
import io.sf.jclf.util.locale.LocalProperties;
import io.sf.jclf.util.locale.ObjectBundle;

import java.util.Locale;

/**
 * Loads example/greeting.properties and its French file through an ObjectBundle,
 * and prints the greeting for French (France) and for German, which falls back.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ObjectBundle bundle = new ObjectBundle("example/greeting.properties",
            new FileResourceFactory((is, ext, locale) -> {
                LocalProperties p = new LocalProperties(locale);
                p.load(is);
                return p;
            }));
        for (Locale locale : new Locale[] { Locale.FRANCE, Locale.GERMAN }) {
            LocalProperties p = (LocalProperties) bundle.getBest(locale);
            System.out.println(locale + ": " + p.getProperty("greeting") + " (" + p.getLocale() + ")");
        }
    }

}
