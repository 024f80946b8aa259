/*
 * Checks LocaleParser on underscore-separated locale names and on hyphen-separated HTTP language
 * tags.
 */
package io.sf.jclf.util.locale;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class LocaleParserTest {

    @Test
    void parsesLocale() {
        assertEquals(Locale.FRENCH, LocaleParser.parseLocale("fr"));
        assertEquals(Locale.CANADA_FRENCH, LocaleParser.parseLocale("fr_CA"));
        assertEquals(new Locale("en", "US", "POSIX"), LocaleParser.parseLocale("en_US_POSIX"));
    }

    @Test
    void parsesHttpLocale() {
        assertEquals(Locale.FRENCH, LocaleParser.parseHttpLocale("fr"));
        // The HTTP form upper-cases the country, us to US, but leaves the variant x as given.
        assertEquals(Locale.US, LocaleParser.parseHttpLocale("en-us"));
        assertEquals(new Locale("en", "US", "x"), LocaleParser.parseHttpLocale("en-us-x"));
    }

}
