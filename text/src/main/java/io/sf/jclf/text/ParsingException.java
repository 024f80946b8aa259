package io.sf.jclf.text;

/**
 * <p>Class <em>ParsingException</em> produced when a text
 * cannot be parsed.
 *
 */
public class ParsingException extends Exception {

    private static final long serialVersionUID = 1;

    public ParsingException(String s) {
        super(s);
    }
    
}
