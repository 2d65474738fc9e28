/*
 * Sizes of the list rows drawn by the adapters: text size in sp and row height in pixels.
 */
package com.normetec.prismandroid.service.preferences;

public class ConfigurationUI {

	private static final ConfigurationUI INSTANCE = new ConfigurationUI();

	private final int tailleFont = 18;

	private final int hauteurComposant = 60;

	public static ConfigurationUI instanceOf() {
		return INSTANCE ;
	}

	public int getTailleFont() {
		return tailleFont ;
	}

	public int getHauteurComposant() {
		return hauteurComposant ;
	}
}
