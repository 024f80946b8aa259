/*
 * Checks how LocalProperties.loadBestLocalProperties picks the closest conf_<locale>.properties
 * file and which locale the result carries, along with check and the error for a missing file.
 */
package io.sf.jclf.util.locale;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalPropertiesTest {

    @TempDir
    Path dir;

    @Test
    void bestPropertiesFallBackAndCarryTheirLocale() throws IOException, LocaleNotFoundException {
        Files.writeString(dir.resolve("conf.properties"), "k=base");
        Files.writeString(dir.resolve("conf_fr_FR.properties"), "k=fr_FR");
        Files.writeString(dir.resolve("conf_fr.properties"), "k=fr");
        String base = dir.resolve("conf").toString();

        // fr_FR_X has no file of its own, so conf_fr_FR is used and the result's locale is France,
        // without the variant.
        LocalProperties p = LocalProperties.loadBestLocalProperties(base, "properties", new Locale("fr", "FR", "X"));
        assertEquals("fr_FR", p.getProperty("k"));
        assertEquals(Locale.FRANCE, p.getLocale());
        // fr_CA falls back to conf_fr, and the locale becomes plain French.
        p = LocalProperties.loadBestLocalProperties(base, "properties", Locale.CANADA_FRENCH);
        assertEquals("fr", p.getProperty("k"));
        assertEquals(Locale.FRENCH, p.getLocale());
        p = LocalProperties.loadBestLocalProperties(base, "properties", Locale.GERMAN);
        assertEquals("base", p.getProperty("k"));
        // The base file carries the JVM default locale, not the one asked for.
        assertEquals(Locale.getDefault(), p.getLocale());

        assertTrue(LocalProperties.check(base, "properties"));
        // check is false when the base name plus extension names no file.
        assertFalse(LocalProperties.check(base + "_fr_FR", "txt"));
    }

    @Test
    void missingFileIsLocaleNotFound() {
        assertThrows(LocaleNotFoundException.class,
            () -> LocalProperties.loadBestLocalProperties(dir.resolve("none").toString(), "properties", Locale.GERMAN));
    }

}
