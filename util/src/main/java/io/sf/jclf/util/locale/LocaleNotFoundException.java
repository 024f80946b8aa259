package io.sf.jclf.util.locale;

/**
 * <p>Class <em>LocaleNotFoundException</em> produced when the operation 
 * to find localized files is not successful.
 *
 */
public class LocaleNotFoundException extends Exception {

    private static final long serialVersionUID = 1;

    public LocaleNotFoundException() {
        super();
    }
    
    /**
     * Only a message is kept. Wrapped IOExceptions pass their message, not their cause.
     */
    public LocaleNotFoundException(String s) {
        super(s);
    }
    
}
