/*
 * Checks that DatedContainer sorts by date, ascending by its natural order and descending through
 * a reversed DateComp.
 */
package io.sf.jclf.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class DatedContainerTest {

@Test
void sortsByDate() {
	DatedContainer<String> a = new DatedContainer<>(new Date(1000), "a");
	DatedContainer<String> b = new DatedContainer<>(new Date(2000), "b");
	DatedContainer<String> c = new DatedContainer<>(new Date(3000), "c");
	List<DatedContainer<String>> l = new ArrayList<>(List.of(c, a, b));
	Collections.sort(l);
	assertEquals(List.of(a, b, c), l);
	l.sort(new DatedContainer.DateComp().reversed());
	assertEquals(List.of(c, b, a), l);
	// Equal dates compare as 0 whatever the contained value, here a against x.
	assertEquals(0, a.compareTo(new DatedContainer<>(new Date(1000), "x")));
	}

}
