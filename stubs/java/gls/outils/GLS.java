/*
 * STAND-IN for the gls.outils library, which cannot be had here: only the member that Prism calls.
 */
package gls.outils;

import java.util.Date;

public class GLS {

	/**
	 * The current date.
	 */
	public static Date getDate() {
		return new Date();
	}
}
