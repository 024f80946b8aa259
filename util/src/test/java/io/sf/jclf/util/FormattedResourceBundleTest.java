/*
 * Tests FormattedResourceBundle against properties files written to a temp directory and read
 * through a URLClassLoader: which file a locale picks, filling of {n} placeholders, and keys
 * supplied by a parent bundle.
 */
package io.sf.jclf.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FormattedResourceBundleTest {

/**
 * Class loader over the temp directory, set once before all tests.
 */
static ClassLoader loader;

@BeforeAll
static void writeBundles(@TempDir Path dir) throws IOException {
	Files.writeString(dir.resolve("msgs.properties"), "hello=Hi {0}\nplain=Plain\nonly=base\n");
	// File names put the country before the language, as in msgs_ES_es_X for es_ES_X and
	// msgs_FR_fr for fr_FR.
	Files.writeString(dir.resolve("msgs_ES.properties"), "hello=Hola {0} y {1}\nplain=Llano\n");
	Files.writeString(dir.resolve("msgs_ES_es_X.properties"), "hello=Variant\n");
	Files.writeString(dir.resolve("msgs_FR_fr.properties"), "hello=Salut {0}\n");
	loader = new URLClassLoader(new URL[] { dir.toUri().toURL() });
	}

static FormattedResourceBundle bundle(Locale locale) {
	return FormattedResourceBundle.getLocalBundle("msgs", locale, loader);
	}

@Test
void localBundlePicksFileForLocale() {
	assertEquals("Variant", bundle(new Locale("es", "ES", "X")).getString("hello"));
	// es_ES, which has no msgs_ES_es file, gets msgs_ES; on the next line Germany, with no file at
	// all, gets the base msgs.
	assertEquals("Hola {0} y {1}", bundle(new Locale("es", "ES")).getString("hello"));
	assertEquals("Hi {0}", bundle(Locale.GERMANY).getString("hello"));
	assertEquals("Salut {0}", bundle(Locale.FRANCE).getString("hello"));
	// The one-argument form reads bundles.msgs from the test class path.
	assertEquals("Hi from the class path", FormattedResourceBundle.getLocalBundle("bundles.msgs").getString("hello"));
	assertThrows(MissingResourceException.class,
		() -> FormattedResourceBundle.getLocalBundle("none", Locale.GERMANY, loader));
	}

@Test
void formatStringFillsPatternsOnly() {
	FormattedResourceBundle es = bundle(new Locale("es", "ES"));
	assertEquals("Hola a y b", es.formatString("hello", "a", "b"));
	// A string with no placeholders comes back as it is, and the extra argument is ignored.
	assertEquals("Llano", es.formatString("plain", "a"));
	}

@Test
void parentSuppliesKeysNotShadowed() {
	FormattedResourceBundle es = bundle(new Locale("es", "ES"));
	es.setParent(bundle(Locale.GERMANY));
	assertEquals("base", es.getString("only"));
	List<String> keys = Collections.list(es.getKeys());
	// The bundle's own keys come first, in no fixed order, then the parent keys it does not
	// shadow.
	assertEquals(Set.of("hello", "plain"), Set.copyOf(keys.subList(0, 2)));
	assertEquals(List.of("only"), keys.subList(2, keys.size()));
	assertThrows(MissingResourceException.class, () -> es.getString("nokey"));
	}

}
