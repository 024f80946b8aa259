package io.sf.jclf.util.locale;

import io.sf.jclf.io.Associator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Base of the factories that load the local files of an {@link ObjectBundle}.
 * With an {@link Associator} each file becomes the object it builds; without one
 * the object is the file's stream.
 * 
 */
public abstract class ResourceFactory {

    private Associator assoc = null;

    /**
     * Last modified time of the last file looked at, or 0 if it was missing.
     */
    private long lastModified = 0;

    public ResourceFactory(Associator assoc) {
        this.assoc = assoc;
    }

    public ResourceFactory() {
    }

    /**
     * Load a local file.
     * @param baseFileName The base file name.
     * @param ext The extension name (or null if no extension).
     * @param localeName The locale name suffix (or null for none).
     * @return The file content, or null if the file cannot be found.
     * @exception IOException In the event the file cannot be read.
     */
    public abstract InputStream loadLocalFile(String baseFileName, String ext, String localeName) throws IOException;

    /**
     * Load a local object through {@link #loadLocalFile}.
     * @param baseName The base file name.
     * @param ext The extension name (or null if no extension).
     * @param localeName The locale name suffix (or null for none).
     * @param locale The locale the object is for.
     * @return The object built by the associator, the file content if there is no associator,
     * or null if the file cannot be found.
     * @exception IOException In the event the file cannot be read.
     */
    public Object loadLocalObject(String baseName, String ext, String localeName, Locale locale) throws IOException {
        InputStream is = loadLocalFile(baseName, ext, localeName);
        if (is == null || assoc == null) {
            return is;
        }
        try {
            return assoc.associate(is, ext, locale);
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Return the last modified time of the last file looked at.
     * @return The last modified time as a long value.
     */
    public long getLastModified() {
        return lastModified;
    }

    protected void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Open a URL and record its last modified time.
     * @param url The URL to read (may be null).
     * @return The URL content, or null if the URL is null.
     * @exception IOException If the URL cannot be opened.
     */
    protected InputStream readURL(URL url) throws IOException {
        if (url == null) {
            return null;
        }
        URLConnection conn = url.openConnection();
        setLastModified(conn.getLastModified());
        return conn.getInputStream();
    }

}
