/*
 * Gives the one identification controller of the app.
 */
package com.normetec.prismandroid.service.identification;

public class IdentificationControleurFactory {

	private static final IdentificationControleur INSTANCE = new IdentificationControleur();

	public static IdentificationControleur getInstance() {
		return INSTANCE ;
	}
}
