/*
 * Gives the configuration of the app, read from the Android preferences.
 */
package com.normetec.prismandroid.service.preferences;

import android.app.Activity;

public class ConfigurationControleurFactory {

	/**
	 * The controller keeps no state of its own, so a new one reads the current values.
	 */
	public static IConfigurationControleur<Activity> getInstance() {
		return new ConfigurationControleur();
	}
}
