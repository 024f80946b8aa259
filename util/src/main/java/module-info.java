/**
 * Exports both util packages; modules reading this one also read the io module.
 */
module io.sf.jclf.util {
	requires transitive io.sf.jclf.io;
	requires io.sf.jclf.text;
	
	exports io.sf.jclf.util;
	exports io.sf.jclf.util.locale;
}
