package io.sf.jclf.util.locale;

import io.sf.jclf.io.Associator;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements a factory to load file resources from the local filesystem.
 * 
 * <p><b>Note.</b>You must grant the following permission to be able to load resource files:
 * 
 * <p><code>permission java.io.FilePermission resource_path, "read";</code> where:
 * <ul>
 *  <li><b>resource_path</b> represents the filesystem path to the resources. It can be a full or relative path. For example:
 *  <ul><li><code>/tmp/defense-data/*</code>: give access to resources located in the <code>/tmp/defense-data</code> directory.</li>
 *      <li><code>/tmp/defense-data/-</code>: give full access (from the current directory) to all resources including those located in subdirs.</li>
 *      <li><code>conf/*</code>: give access to resources located in the <code>conf</code> relative sub-directory.</li>
 *      <li><code>conf/-</code>: give full access (from the current directory) to all resources including those located in subdirs.</li>
 *      <li><code>${java.home}/lib/defense-data/-</code>: give full access (from the <code>lib/defense-data</code> sub-dir of the JRE directory.</li></ul>
 *  </li></ul>
 * </p>
 * 
 */
public class FileResourceFactory extends ResourceFactory {
    
    public FileResourceFactory(Associator assoc) {
        super(assoc);
    }
    
    public FileResourceFactory() {
    }

    /**
     * Load file from the file system.
     * @param baseFileName The base file name.
     * @param ext The extension name (or null if no extension).
     * @param localeName The locale name (_language_country_variant).
     * @return The file content, or null if the file cannot be opened.
     * @exception IOException In the event the file cannot be read.
     */
    @Override
    public InputStream loadLocalFile(String baseFileName, String ext, String localeName) throws IOException {
        // The file name is baseFileName, then localeName as given, then '.' and ext. The locale
        // name carries its own separator, so "conf/msg", "_fr_FR" and "txt" give
        // "conf/msg_fr_FR.txt".
        StringBuilder fName = new StringBuilder(80).append(baseFileName);
        if (localeName != null) {
            fName.append(localeName);
        }
        if (ext != null) {
            fName.append('.').append(ext);
        }
        InputStream is = openInputStream(fName.toString());
        // A null stream means the file was not found, and this method then returns null.
        if (is != null) {
            is = new BufferedInputStream(is);
            try {
                // The whole file is copied into memory, so the file can be closed here and the
                // returned stream does not depend on it.
                return loadFile(is);
            } finally {
                // A close failure is ignored so it cannot replace the loaded result or the read
                // exception.
                try { 
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    private static InputStream loadFile(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
        byte[] buffer = new byte[8192];
        // read returns -1 only at end of stream, so a zero-length read just loops again.
        for (int count; (count = is.read(buffer)) != -1;) {
            out.write(buffer, 0, count);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }
    
    protected InputStream openInputStream(String path) {
        File file = new File(path);
        // This is recorded before opening, even for a missing file, for which File.lastModified
        // returns 0.
        setLastModified(file.lastModified());
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
    
}
