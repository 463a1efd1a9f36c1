/*
 * Formats one fixed date through each DateUtilities pattern. It checks the given separator
 * placement, zero padding of every field, two-digit years and the time-only form.
 */
package jp.bradaria.utilities;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateUtilitiesTest {

	@Test
	public void formatsOneDate() {
		// GregorianCalendar months start at 0, so this is January 5th at 13:04:09.
		Date date = new GregorianCalendar(2026, 0, 5, 13, 4, 9).getTime();
		assertEquals("2026/01/05", DateUtilities.getYYYYMMDD(date, "/"));
		assertEquals("2026-01-05 13:04:09", DateUtilities.getYYYYMMDD_HHmmss(date, "-"));
		// An empty separator joins the date fields with nothing between them.
		assertEquals("260105", DateUtilities.getYYMMDD(date, ""));
		assertEquals("26/01/05 13:04:09", DateUtilities.getYYMMDD_HHmmss(date, "/"));
		assertEquals("13:04:09", DateUtilities.getHHMMSS(date));
	}
}
