/*
 * Gives the event manager of the app's database.
 */
package com.normetec.prismandroid.service.evenement;

import android.content.Context;

public class EvenementManagerFactory {

	public static EvenementManager getInstance(final Context context) {
		return new EvenementManager(context);
	}
}
