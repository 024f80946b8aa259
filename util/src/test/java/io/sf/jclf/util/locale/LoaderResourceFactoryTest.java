/*
 * Checks that LoaderResourceFactory finds bundle files and resource bundles through a class loader
 * over a temp directory.
 */
package io.sf.jclf.util.locale;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoaderResourceFactoryTest {

    @Test
    void loadsBundleObjectsAndResourceBundlesFromClassLoader(@TempDir Path dir) throws IOException {
        Files.writeString(dir.resolve("lrf.txt"), "default");
        // Locale files put the locale between the base name and the extension, as in lrf.fr.txt.
        Files.writeString(dir.resolve("lrf.fr.txt"), "fr");
        Files.writeString(dir.resolve("bundle.properties"), "k=v");
        LoaderResourceFactory rf = new LoaderResourceFactory(new URLClassLoader(new URL[] { dir.toUri().toURL() }));

        ObjectBundle bundle = new ObjectBundle("lrf.txt", rf);
        assertEquals("fr", ObjectBundleTest.text(bundle.getBest(Locale.FRANCE)));
        // The bundle reports the time of the last file looked at, here the French one.
        assertEquals(dir.resolve("lrf.fr.txt").toFile().lastModified(), bundle.getLastModified());
        assertEquals("v", rf.loadBundle("bundle", null).getString("k"));
        // A missing bundle gives null rather than an exception.
        assertNull(rf.loadBundle("none", null));
    }

}
