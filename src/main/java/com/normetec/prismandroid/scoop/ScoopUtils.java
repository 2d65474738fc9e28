/*
 * Look of the texts shown while a Scoop connection is open.
 */
package com.normetec.prismandroid.scoop;

import android.widget.TextView;

public class ScoopUtils {

	/**
	 * Dark blue, readable on the grey rows of the lists.
	 */
	private static final int COULEUR_TEXTE = 0xff003c78;

	public static int getColorText() {
		return COULEUR_TEXTE ;
	}

	public static void setTextViewScoop(final TextView textView) {
		textView.setTextColor(getColorText());
	}
}
