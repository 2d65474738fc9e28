/*
 * STAND-IN for the gls.outils library, which cannot be had here: only the members that Prism
 * calls.
 */
package gls.outils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GLSDate {

	/**
	 * The date of a time in milliseconds.
	 */
	public static Date toDate(final long millis) {
		return new Date(millis);
	}

	/**
	 * Date and time, as dd/MM/yyyy HH:mm:ss.
	 */
	public static String toDateComplete(final Date date) {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date);
	}
}
