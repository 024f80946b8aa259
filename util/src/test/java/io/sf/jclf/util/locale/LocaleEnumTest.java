/*
 * Checks the LocaleEnum arrays read from days txt files on the test class path, chosen by locale,
 * and the failure when there is no default file.
 */
package io.sf.jclf.util.locale;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class LocaleEnumTest {

    @Test
    void bestEnumFallsBackToLanguageThenDefault() {
        LocaleEnum days = new LocaleEnum("days", "txt");
        assertArrayEquals(new String[] { "un (CA)" }, days.getBestEnum(Locale.CANADA_FRENCH));
        // Empty entries are kept as empty strings.
        assertArrayEquals(new String[] { "un", "", "deux" }, days.getBestEnum(Locale.FRANCE));
        assertArrayEquals(new String[] { "one", "two" }, days.getBestEnum(Locale.GERMAN));
    }

    @Test
    void missingDefaultFileIsIllegalState() {
        assertThrows(IllegalStateException.class, () -> new LocaleEnum("nodays", "txt").getBestEnum(Locale.GERMAN));
    }

}
