/*
 * Pairs an object with a Date, taken as the creation time when none is given, and orders such
 * pairs by that date through the nested comparator that compareTo delegates to.
 */
package io.sf.jclf.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

/**
 * Este container sirve para meter en él un objeto
 * y colgarle una fecha.
 */
public class DatedContainer<T>
	implements Comparable<DatedContainer<?>>, Serializable {
	private static final long serialVersionUID = 3L;
private Date fecha;
private T o;

public DatedContainer(T o) {
	this(new Date(), o);
	}
public DatedContainer(Date d, T o) {
	fecha = d;
	this.o = o;
	}
public Date getDate() {
	return(fecha);
	}
public T getObject() {
	return(o);
	}

@Override
public String toString() {
	return fecha+": "+o;
	}

public int compareTo(DatedContainer<?> o) {
	return new DateComp().compare(this,o);
	}

public static class DateComp
    implements Comparator<DatedContainer<?>>
    {
		public int compare(DatedContainer<?> o1, DatedContainer<?> o2) {
			// Returns 1 when o1 is later, 0 for equal dates, else -1; a null date on either side
			// throws NullPointerException.
			boolean after = o1.getDate().after(o2.getDate());
			boolean equal = o1.getDate().equals(o2.getDate());
			return (after?1:(equal?0:-1));
			}
    } // class DateComp

}
