/*
 * Tests ObjectBundle over obj.txt and its fr and de_AT files in a temp directory: objects built by
 * an associator, the best locale picked from a list, and raw file streams when no associator is
 * set. Each test gets fresh files from writeFiles.
 */
package io.sf.jclf.util.locale;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObjectBundleTest {

    @TempDir
    Path dir;

    /**
     * Full path of the default file, including its .txt extension.
     */
    String path;

    @BeforeEach
    void writeFiles() throws IOException {
        Files.writeString(dir.resolve("obj.txt"), "k=default");
        Files.writeString(dir.resolve("obj.fr.txt"), "k=fr");
        Files.writeString(dir.resolve("obj.de_AT.txt"), "k=de_AT");
        path = dir.resolve("obj.txt").toString();
    }

    /**
     * Reads a whole stream returned by a bundle with no associator as UTF-8 text;
     * LoaderResourceFactoryTest uses it too.
     */
    static String text(Object stream) throws IOException {
        return new String(((InputStream) stream).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void associatorBuildsLocalPropertiesWithFallBack() throws IOException {
        ObjectBundle bundle = new ObjectBundle(path, new FileResourceFactory((is, ext, locale) -> {
            LocalProperties p = new LocalProperties(locale);
            p.load(is);
            return p;
        }));
        assertEquals("default", ((LocalProperties) bundle.get()).getProperty("k"));
        // No fr_FR file exists, so France gets obj.fr.txt and the properties carry French.
        LocalProperties fr = (LocalProperties) bundle.get(Locale.FRANCE);
        assertEquals("fr", fr.getProperty("k"));
        assertEquals(Locale.FRENCH, fr.getLocale());
        assertEquals("default", ((LocalProperties) bundle.getBest(Locale.ITALIAN)).getProperty("k"));
    }

    @Test
    void bestLocaleIsTheFirstThatHasAFile() throws IOException {
        ObjectBundle bundle = new ObjectBundle(path, new FileResourceFactory());
        Locale austria = new Locale("de", "AT");
        // Locales are tried in order and the result is the part that matched: Italian has no file,
        // and fr_CA narrows to French.
        assertEquals(Locale.FRENCH, bundle.getBestLocale(new Locale[] { Locale.ITALIAN, Locale.CANADA_FRENCH }));
        assertEquals(austria, bundle.getBestLocale(Collections.enumeration(List.of(Locale.ITALIAN, new Locale("de", "AT", "X")))));
        // With no match the bundle's default locale is returned, the JVM default until
        // setDefaultLocale changes it.
        assertEquals(Locale.getDefault(), bundle.getBestLocale(new Locale[] { Locale.ITALIAN }));
        bundle.setDefaultLocale(Locale.JAPANESE);
        assertEquals(Locale.JAPANESE, bundle.getBestLocale(new Locale[] { Locale.ITALIAN }));
    }

    @Test
    void withoutAssociatorTheObjectIsTheFileStream() throws IOException {
        ObjectBundle bundle = new ObjectBundle(dir.resolve("obj").toString(), "txt", new FileResourceFactory());
        // Building the bundle already reads obj.txt, so its time is known before any get.
        assertEquals(dir.resolve("obj.txt").toFile().lastModified(), bundle.getLastModified());
        assertEquals("k=default", text(bundle.get()));
        assertEquals("k=de_AT", text(bundle.getBest(new Locale("de", "AT"))));
        // A missing default file fails at construction.
        assertThrows(FileNotFoundException.class, () -> new ObjectBundle(dir.resolve("none.txt").toString(), new FileResourceFactory()));
    }

}
