/*
 * Rules shared by the business code of Prism.
 */
package com.normetec.prismandroid;

public class MetierCommun {

	/**
	 * Reads a configuration flag: null gives the default, "true" or "1" give true, any other text
	 * false.
	 */
	public static boolean getBoolean(final String valeur, final boolean defaut) {
		if (valeur == null)
			return defaut ;
		return valeur.equals("true") || valeur.equals("1") ;
	}
}
