/*
 * Static date helpers for parsing and formatting with a shared default pattern or a per-call
 * pattern, for testing whether two dates lie within a tolerance, for truncating to midnight, for
 * reading the current day, month and year, and for converting to and from XMLGregorianCalendar.
 * The methods that use the default pattern are synchronized on the class so they take turns on the
 * shared formatter. The per-call pattern methods build a new formatter each time.
 */
package core.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateTools {
	/**
	 * Unit factors that turn the tolerance of the hour, minute and second variants into
	 * milliseconds.
	 */
	private static final int HOURS_TO_MILISECONDS = 3600000;
	private static final int MINUTES_TO_MILISECONDS = 60000;
	private static final int SECONDS_TO_MILISECONDS = 1000;
	/**
	 * Shared by stringToDate and dateToString, which take turns on it because SimpleDateFormat is
	 * not thread-safe. setDefaultDateFormat replaces it for all callers.
	 */
	private static SimpleDateFormat defaultSDF = new SimpleDateFormat(
			"dd/MM/yyyy");

	public static synchronized Date stringToDate(final String date) {
		try {
			return defaultSDF.parse(date);
		} catch (final ParseException e) {
			// Text that cannot be parsed gives null rather than an exception, so callers must
			// check the result.
			return null;
		}
	}

	public static synchronized String dateToString(final Date date) {
		return defaultSDF.format(date);
	}

	/**
	 * Affects later calls to the one-argument stringToDate and dateToString.
	 */
	public static void setDefaultDateFormat(final String format) {
		defaultSDF = new SimpleDateFormat(format);
	}

	public static Date stringToDate(final String date, final String format) {
		try {
			return new SimpleDateFormat(format).parse(date);
		} catch (final ParseException e) {
			return null;
		}
	}

	public static String dateToString(final Date date, final String format) {
		return new SimpleDateFormat(format).format(date);
	}

	public static Date now() {
		return new Date();
	}

	/**
	 * The tolerance is in milliseconds and inclusive: dates 500 ms apart are near with 500 but not
	 * with 499. Math.abs makes argument order irrelevant.
	 */
	public static boolean nearDate(final Date a, final Date b,
			final long diference) {
		long diff = a.getTime() - b.getTime();
		diff = Math.abs(diff);
		return diff <= diference;
	}

	public static boolean nearDateSeconds(final Date a, final Date b,
			final long diference) {
		// Example: diference 3 becomes 3000 ms, so dates 2.5 seconds apart count as near.
		final long diff2 = diference * SECONDS_TO_MILISECONDS;
		long diff = a.getTime() - b.getTime();
		diff = Math.abs(diff);
		return diff <= diff2;
	}

	public static boolean nearDateMinutes(final Date a, final Date b,
			final long diference) {
		final long diff2 = diference * MINUTES_TO_MILISECONDS;
		long diff = a.getTime() - b.getTime();
		diff = Math.abs(diff);
		return diff <= diff2;
	}

	public static boolean nearDateHours(final Date a, final Date b,
			final long diference) {
		final long diff2 = diference * HOURS_TO_MILISECONDS;
		long diff = a.getTime() - b.getTime();
		diff = Math.abs(diff);
		return diff <= diff2;
	}

	/**
	 * Return de date without time.
	 * 
	 * @param date
	 * @return
	 */
	public static Date discardTime(final Date date) {
		final Calendar c = GregorianCalendar.getInstance();
		c.setTime(date);
		// Setting HOUR_OF_DAY to 0 and clearing the smaller fields gives midnight of the same day
		// in the default time zone.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.clear(Calendar.MINUTE);
		c.clear(Calendar.SECOND);
		c.clear(Calendar.MILLISECOND);
		return c.getTime();
	}

	/**
	 * return true if a and b are on the same date. Discard time arguments.
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean sameDate(Date a, Date b) {
		// Truncation uses the default time zone, so 23:59 and 00:01 on consecutive days are not
		// the same date.
		a = discardTime(a);
		b = discardTime(b);
		return a.equals(b);
	}

	public static int currentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int currentMonth() {
		// Calendar.MONTH is zero-based, so 1 is added to return 1 for January through 12 for
		// December.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int currentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static XMLGregorianCalendar getXmlGregoriaCalendarFromDate(
			final Date date) throws DatatypeConfigurationException {
		XMLGregorianCalendar result = null;
		// A null date returns null without creating a DatatypeFactory.
		if (date != null) {
			final DatatypeFactory dataFactory = DatatypeFactory.newInstance();
			final GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			result = dataFactory.newXMLGregorianCalendar(gc);
		}
		return result;
	}

	public static Date convertXMLGregorianCalendarToDate(
			final XMLGregorianCalendar calendar) {
		Date result = null;

		if (calendar != null) {
			// Converts through GregorianCalendar, which takes account of the XML value's time
			// zone, to get the instant as a Date.
			final GregorianCalendar cal = calendar.toGregorianCalendar();
			result = cal.getTime();
		}
		return result;
	}
}
