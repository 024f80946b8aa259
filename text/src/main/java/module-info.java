/**
 * Exports io.sf.jclf.text, which holds ParsingException, to other modules.
 */
module io.sf.jclf.text {
	exports io.sf.jclf.text;
}
