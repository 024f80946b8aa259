/*
 * Exercises EnvironProperties expansion of ${name} references: nesting, undefined names, literal
 * dollars, a recursion limit, unmatched braces, disabled parsing and key prefixes resolved through
 * defaults.
 */
package io.sf.jclf.util;

import static org.junit.jupiter.api.Assertions.*;

import io.sf.jclf.text.ParsingException;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class EnvironPropertiesTest {

@Test
void expandsNestedReferences() throws ParsingException {
	EnvironProperties p = new EnvironProperties();
	p.setProperty("b", "x");
	p.setProperty("c", "${b}${b}");
	// ${c} expands to xx by way of b, ${none} expands to nothing, and $5 with no brace stays as it
	// is.
	p.setProperty("a", "a${c}c, ${none}! $5 and ${b}");
	assertEquals("axxc, ! $5 and x", p.getProperty("a"));
	assertEquals("cost $5", p.parse("cost $5"));
	assertNull(p.getProperty("none"));
	}

@Test
void recursionLevelLimitsNesting() {
	EnvironProperties p = new EnvironProperties();
	p.setProperty("b", "x");
	p.setProperty("c", "${b}");
	p.setProperty("a", "<${c}>");
	// With one level, ${c} becomes ${b} and that result is not expanded again.
	p.setRecursionLevel(1);
	assertEquals("<${b}>", p.getProperty("a"));
	assertThrows(IllegalArgumentException.class, () -> p.setRecursionLevel(0));
	}

@Test
void unmatchedBraceFailsParseAndKeepsValue() {
	EnvironProperties p = new EnvironProperties();
	p.setProperty("u", "a${b");
	// parse rejects the unclosed brace, yet getProperty still returns the raw value.
	assertThrows(ParsingException.class, () -> p.parse("a${b"));
	assertEquals("a${b", p.getProperty("u"));
	}

@Test
void parsingCanBeDisabled() {
	EnvironProperties p = new EnvironProperties();
	p.setProperty("b", "x");
	p.setProperty("c", "${b}");
	p.setParse(false);
	assertEquals("${b}", p.getProperty("c"));
	}

@Test
void prefixedKeysReachThroughDefaultsChain() {
	Properties base = new Properties();
	base.setProperty("app.port", "80");
	EnvironProperties mid = new EnvironProperties(base);
	mid.setProperty("app.host", "h");
	EnvironProperties p = new EnvironProperties(mid);
	// Prefix app maps url, host and port to app.url, app.host and app.port; port comes from the
	// plain Properties two defaults down.
	p.setKeyPrefix("app");
	p.setProperty("app.url", "${host}:${port}");
	assertEquals("h:80", p.getProperty("url"));
	}

}
