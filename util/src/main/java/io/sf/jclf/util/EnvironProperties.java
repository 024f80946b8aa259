package io.sf.jclf.util;

import io.sf.jclf.text.ParsingException;

import java.util.Properties;

/**
 *  Properties subclass whose getProperty() replaces every occurrence
 *   of '${XXXX}' with the unparsed value of the property XXXX.<p>
 *   Substituted values are parsed again, up to a configurable
 *   recursion level, and a set of properties can be at the
 *   end of a default chain.
 */
public class EnvironProperties
	extends Properties {
		
private static final long serialVersionUID = 2L;
/**
 * Default depth for nested ${...} expansion; see setRecursionLevel.
 */
private int max_indirection_level = 20;
private boolean parseProperties = true;
private String key_prefix = null;

/**
 * Creates loopy properties.
 */
public EnvironProperties() {
	super();
	}
/**
 * Creates loopy properties with the given default properties.
 */
public EnvironProperties(Properties defaults) {
	super(defaults);
	}
/**
 * With 1, references in a line are expanded once, but their values are copied without further
 * expansion.
 */
public void setRecursionLevel(int max) {
	if ( max < 1 )
		throw new IllegalArgumentException("Recursion level cannot be less than 1");
	this.max_indirection_level = max;
	}
public String parse(String line)
    throws ParsingException
    {
    return parse(line, 0);
    }
protected String parse(String line, int indirection_level)
	throws ParsingException {
	if ( line == null )
		return null;
	if ( indirection_level >= max_indirection_level )
		throw new ParsingException("Reached loop limit: "+indirection_level);
	// Example: with b=x, "a${b}c" gives "axc".
	StringBuilder sb = new StringBuilder(line.length() + 20);
	int j = 0, i;
	while ( (i = line.indexOf('$', j)) >= 0 ) {
		// Append from j (which is 0 the first time) upto 
		// the first '$' found at i
		sb.append(line.substring(j, i));
		// Determine if this is ${...} or $x
		i++;
		j = line.indexOf('{', i);
		if ( i == j ) {
			// We found ${, now look for '}' or provide an error
			i++;
			j = line.indexOf('}', i);
			if ( j < 0 )
				throw new ParsingException("Unmatched '${' pair at char "+Integer.toString(i));
			// Got correct pair, get and append property if found
			String s = getUnparsedProperty(line.substring(i, j));
			try {
				// On hitting the limit the value is kept as read, so a cycle such as a=${a} ends
				// with its innermost reference left unexpanded.
				s = parse(s, indirection_level+1);
				}
			catch(ParsingException e) {
				// Keep the unparsed value
				}
			// An undefined key expands to nothing.
			if ( s != null )
				sb.append(s);
			// point past '}' and continue the loop.
			}
		else {
			// they just put a lone dollar-sign, pass it through.
			sb.append('$');
			// leaving i pointing past the lone $. 
			j = i - 1;
			}
		// Continue searching from j, which points past '}' or else.
		j++; 
		}
	sb.append(line.substring(j));
	return sb.toString();
	}

/**
 * Enable/disable property parsing.<p>
 * Property parsing is enabled by default.
 * @param doparsing if true, property parsing will be performed.
 * @see #parse
 */
public void setParse(boolean doparsing) {
	parseProperties = doparsing;
	}
	/**
	 * Retrieve the property given the name
	 * @param key property's name
	 * @return property's value after the optional parsing step
	 * @see java.util.Properties#get
	 */
@Override
public String getProperty(String key) {
	// Null for a missing key; parse passes null through.
	String plain = getUnparsedProperty(key);
	if ( !parseProperties )
		return( plain );
	try {
		return parse(plain,0);
		}
	catch(ParsingException e) {
		return( plain );
		}
	}
/**
 * Retrieve the uninterpreted value of the property.
 * @param key property's name
 * @return the property's value before property parsing step
 * @see java.util.Properties#get
 */
public String getUnparsedProperty(String key) {
	String pkey = prefixKey(key);
	Object o = super.get(pkey);
	String pty = null;
	// Non-String values stored in the table are treated as missing.
	if ( o instanceof String )
		pty = (String)o;
	if ( pty == null && defaults != null ) {
		// The key is already prefixed here; a default EnvironProperties adds its own prefix on
		// top, other defaults are read through getProperty.
		if ( defaults instanceof EnvironProperties )
			pty = ((EnvironProperties)defaults).getUnparsedProperty(pkey);
		else
			pty = defaults.getProperty(pkey);
		}
	return pty;
	}
/**
 * The given prefix will be prefixed to every lookup coming to this object.
 */
public synchronized void setKeyPrefix(String prefix) {
	key_prefix = prefix;
	}
/**
 * Prefixes the key with the configured prefix and a '.', if any.
 */
private String prefixKey(String key) {
	if ( key_prefix == null )
		return key;
	// Example: prefix "app" and key "port" give "app.port".
	StringBuilder sb = new StringBuilder(key_prefix.length()+key.length()+1);
	return sb.append(key_prefix).append('.').append(key).toString();
	}
} // Class EnvironProperties
