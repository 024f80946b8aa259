package io.sf.jclf.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Builds the object that stands for a loaded file, for example
 * localized properties read from the file's content.
 * 
 */
public interface Associator {

    /**
     * Build the object for a file.
     * @param is The file content. The caller closes it.
     * @param ext The extension of the file (or null if no extension).
     * @param locale The locale the object is for.
     * @return The object built from the file.
     * @exception IOException If the file cannot be read.
     */
    Object associate(InputStream is, String ext, Locale locale) throws IOException;

}
