/**
 * Exports io.sf.jclf.io, which holds the Associator interface, to other modules.
 */
module io.sf.jclf.io {
	exports io.sf.jclf.io;
}
