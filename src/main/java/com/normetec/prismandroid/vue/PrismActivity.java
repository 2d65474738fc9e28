/*
 * Launcher of Prism. On the first start it runs the first-launch configuration; on later starts it
 * asks for the configuration password before opening the preferences screen.
 */
package com.normetec.prismandroid.vue;

import android.app.Activity;
import android.os.Bundle;

import com.normetec.prismandroid.service.preferences.ConfigurationControleurFactory;
import com.normetec.prismandroid.service.preferences.IConfigurationControleur;

public class PrismActivity extends Activity {

	/**
	 * Request code of the preferences screen.
	 */
	public static final int CODE_CONFIGURATION = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final IConfigurationControleur<Activity> configuration = ConfigurationControleurFactory.getInstance();
		if (!configuration.afficherConfigurationPremierLancement(CODE_CONFIGURATION))
			configuration.afficherConfiguration(this, CODE_CONFIGURATION);
	}
}
