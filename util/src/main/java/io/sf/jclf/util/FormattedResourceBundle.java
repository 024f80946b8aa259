package io.sf.jclf.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.PrivilegedAction;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Variación de PropertyResourceBundle que permite el uso
 * de strings con formato a través de MessageFormat.
 * Los valores que contienen "{0" se guardan como MessageFormat
 * y el resto como String; los métodos formatString() aplican
 * el formato a los argumentos dados.
 */
public class FormattedResourceBundle {

	private Hashtable<String,Object> lista;
	private String res_name;
	private FormattedResourceBundle parent = null;

	/**
	 * Reads key=value lines as UTF-8; the caller closes the stream.
	 */
	private FormattedResourceBundle(String resname, InputStream is)
		throws IOException {
		lista = new Hashtable<>(22);
		res_name = resname;
		BufferedReader re = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
		String s;
		while ( (s=re.readLine()) != null ) {
			int i = s.indexOf('=');
			if ( i < 0 )
				continue;
			// Key is everything before the first '=', value everything after, with no trimming;
			// lines without '=' are skipped and later duplicates replace earlier ones.
			String clave = s.substring(0, i);
			s = s.substring(++i);
			// Only values containing "{0" become MessageFormat; others are never formatted, even
			// with "{1}".
			if ( s.indexOf("{0") != -1 )
				lista.put(clave, new MessageFormat(s));
			else
				lista.put(clave, s);
			}
		}
	public String getString(String key) {
		Object obj = getObject(key);
		if ( obj instanceof MessageFormat )
			return( ((MessageFormat)obj).toPattern() );
		else
			return( (String)obj );
		}
	/**
	 * When the value is a plain String the arguments are ignored.
	 */
	public String formatString(String key, String arg) {
		Object obj = getObject(key);
		if ( obj instanceof MessageFormat ) {
			Object[] o = {arg};
			return ((MessageFormat)obj).format(o);
			}
		else
			return( (String)obj );
		}
	public String formatString(String key, String arg1, String arg2) {
		Object obj = getObject(key);
		if ( obj instanceof MessageFormat ) {
			Object[] o = {arg1, arg2};
			return ((MessageFormat)obj).format(o);
			}
		else
			return( (String)obj );
		}
	public String formatString(String key, String arg, int i) {
		Object obj = getObject(key);
		if ( obj instanceof MessageFormat ) {
			// The int is boxed, so numeric format elements apply to it.
			Object[] o = {arg, i};
			return ((MessageFormat)obj).format(o);
			}
		else
			return( (String)obj );
		}
	public String formatString(String key, Object[] o) {
		Object obj = getObject(key);
		if ( obj instanceof MessageFormat ) {
			return( ((MessageFormat)obj).format(o) );
			}
		else
			return( (String)obj );
		}
	public String formatString(String key, int i) {
		Object obj = getObject(key);
		if ( obj instanceof MessageFormat ) {
			Object[] o = {i};
			return ((MessageFormat)obj).format(o);
			}
		else
			return( (String)obj );
		}
	/**
	 * Define el FormattedResourceBundle que se usa como parent en las
	 * búsquedas de claves que no están en este bundle.
	 */
	public void setParent(FormattedResourceBundle parent) {
		this.parent = parent;
		}
	private Object getObject(String key)
		throws MissingResourceException {
		// When no bundle in the chain has the key, the exception comes from the last parent and
		// names that bundle's resource.
		Object obj = lista.get(key);
		if ( obj == null ) {
			if ( parent != null )
				obj = parent.getObject(key);
			if ( obj == null )
				throw new MissingResourceException("Can't find resource for key",
					res_name, key);
			}
		return obj;
		}

	public Enumeration<String> getKeys() {
		Enumeration<String> enu = null;
		if ( parent != null ) {
			// Lookahead enumeration: o holds the next key, own keys first, then parent keys not
			// shadowed here.
			enu = new Enumeration<>() {
				private Enumeration<String> theseKeys = lista.keys();
				private Enumeration<String> parentKeys = parent.getKeys();
				private String o = null;
				public boolean hasMoreElements() {
					// The first call primes o; the null it returns is discarded.
					if ( o==null )
						nextElement();
					return( o != null );
					}
				public String nextElement() {
					String ret = o;
					if ( theseKeys != null && theseKeys.hasMoreElements() )
						o = theseKeys.nextElement();
					else {
						theseKeys = null;
						o = null;
						while ( o==null && parentKeys.hasMoreElements() ) {
							o = parentKeys.nextElement();
							if ( lista.containsKey(o) )
								o = null;
							}
						}
					return ret;
					}
				};
			}
		else
			enu = lista.keys();
		return enu;
		}
	public static FormattedResourceBundle getLocalBundle(String baseName)
		throws MissingResourceException {
		return getLocalBundle(baseName, Locale.getDefault());
		}
	public static FormattedResourceBundle getLocalBundle(
		String baseName,
		Locale locale) {
		return getLocalBundle(baseName, locale, null);
		}
	/**
	 * Busca el archivo .properties para baseName y locale; se prueba
	 * primero con el país, idioma y variante, después sólo con el país
	 * y por último con el baseName sin sufijo.
	 * @param baseName nombre base del recurso, con puntos como separador
	 * @param locale locale del que se toman los sufijos
	 * @param loader ClassLoader con el que se carga el recurso, o null
	 * @return el bundle encontrado
	 */
	public static FormattedResourceBundle getLocalBundle(String baseName, 
		Locale locale, ClassLoader loader) 
		throws MissingResourceException {
		// Example: base "a.b.msgs" with Locale("es","ES") tries a/b/msgs_ES_es.properties,
		// a/b/msgs_ES.properties, then a/b/msgs.properties; getVariant returns "" rather
		// than null when there is no variant.
		String baseFileName = baseName.replace('.', '/');
		FormattedResourceBundle rb;
		String localeName;
		String co = locale.getCountry();
		String la = locale.getLanguage();
		String va = locale.getVariant();
		// 1) Intentar con baseName_country_language_variant.properties
		if ( la != null ) {
			if ( va.length() > 0 )
				localeName = '_'+co+'_'+la+'_'+va;
			else
				localeName = '_'+co+'_'+la;
			rb = loadBundle(baseFileName, localeName, loader);
			if ( rb != null )
				return rb;
			}
		// 2) Intentar con baseName_country.properties
		localeName = '_'+co;
		rb = loadBundle(baseFileName, localeName, loader);
		if ( rb != null )
			return rb;
		// 3) Intentar con baseName.properties
		rb = loadBundle(baseFileName, null, loader);
		if ( rb != null )
			return rb;
		// if all fails...
		throw new MissingResourceException("Can't find formatted resource for base name ", 
			baseName+'_'+locale.toString(), "");
		}

	private static FormattedResourceBundle loadBundle(String baseFileName,
		String localeName, ClassLoader loader) {
		String resName = null;
		if (localeName != null) {
			resName = baseFileName+localeName+".properties";
		} else {
			resName = baseFileName+".properties";
		}
		InputStream is = loadResource(resName, loader);
		FormattedResourceBundle bundle = null;
		if ( is != null ) {
			try {
				// A read error yields null so the next candidate name is tried; the stream is
				// closed either way.
				bundle = new FormattedResourceBundle(resName, is);
			} catch (IOException e) {
			} finally {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return bundle;
	}
	
	/**
	 * Carga el recurso como acción privilegiada.
	 */
	private static InputStream loadResource(final String name, final ClassLoader loader) {
		return SecurityHelper.getInstance().runPrivilegedAction(new PrivilegedAction<InputStream>() {
			public InputStream run() {
				if (loader != null)
					return loader.getResourceAsStream(name);
				else
					return FormattedResourceBundle.class.getClassLoader().getResourceAsStream(name);
			}
		});
	}

}
