/*
 * Preferences screen of Prism, from res/xml/preferences.xml. Each value set here is what
 * ConfigurationControleur reads next.
 */
package com.normetec.prismandroid.vue;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.tallevio.prismandroid.R;

public class PrismPreferencesActivity extends PreferenceActivity {

	/**
	 * Set on a first launch whose configuration is not to be shown: the screen then closes as soon
	 * as it opens.
	 */
	public static boolean FERMETURE_AUTO_PREMIER_DEMARRAGE = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		if (FERMETURE_AUTO_PREMIER_DEMARRAGE)
			finish();
	}
}
