/*
 * The app's start from its launcher: first launch, password prompt and preferences screen.
 */
package com.normetec.prismandroid.vue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.normetec.prismandroid.service.evenement.EvenementManagerFactory;
import com.normetec.prismandroid.service.preferences.ConfigurationControleurFactory;
import com.normetec.prismandroid.service.preferences.IConfigurationControleur;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launches PrismActivity under Robolectric and checks what its onCreate starts or shows, on the
 * default preferences and the app's event database.
 */
@RunWith(RobolectricTestRunner.class)
public class PrismActivityTest {

	private SharedPreferences prefs;

	@Before
	public void initialiser() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// This static flag keeps its value from one test to the next, so every test starts with
		// auto-close off.
		PrismPreferencesActivity.FERMETURE_AUTO_PREMIER_DEMARRAGE = false;
	}

	private PrismActivity lancer() {
		// setup runs create, start and resume, so onCreate's configuration choice runs and
		// PrismApplication records the activity in front.
		return Robolectric.buildActivity(PrismActivity.class).setup().get();
	}

	/**
	 * Types into the prompt, presses OK, and returns the newest dialog. That is the error dialog
	 * after a wrong password.
	 */
	private AlertDialog saisirMotDePasse(String motDePasse) {
		AlertDialog invite = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(invite).getView()).setText(motDePasse);
		invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted on the main looper by the click, so the error dialog or the started
		// screen exists before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void premierLancementVideLesEvenementsPuisDemandeLeMotDePasse() {
		// An event is stored before the launch so that the test can check the first launch deletes
		// it.
		SQLiteDatabase base = EvenementManagerFactory.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
		ContentValues evenement = new ContentValues();
		evenement.put("libelle", "Accident");
		base.insert("evenement", null, evenement);

		PrismActivity activity = lancer();

		assertEquals(0, DatabaseUtils.queryNumEntries(base, "evenement"));
		IntentForResult ouverture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PrismPreferencesActivity.class.getName(), ouverture.intent.getComponent().getClassName());
		assertEquals(PrismActivity.CODE_CONFIGURATION, ouverture.requestCode);
		assertTrue(prefs.getBoolean("configurationInitialisee", false));
		// No password prompt is shown on a first launch.
		assertNull(ShadowDialog.getLatestDialog());

		// configurationInitialisee is now true, so this second launch asks for the password.
		lancer();
		assertEquals("Mot de passe requis", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
	}

	@Test
	public void motDePasse() {
		prefs.edit().putBoolean("configurationInitialisee", true).commit();
		PrismActivity activity = lancer();
		// The check is case-sensitive: "Prism" is rejected where the default is "prism", and no
		// screen starts.
		AlertDialog erreur = saisirMotDePasse("Prism");
		assertEquals("Mot de passe de configuration invalide.", shadowOf(erreur).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity = lancer();
		saisirMotDePasse("prism");
		IntentForResult ouverture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PrismPreferencesActivity.class.getName(), ouverture.intent.getComponent().getClassName());
		assertEquals(PrismActivity.CODE_CONFIGURATION, ouverture.requestCode);
	}

	@Test
	public void ecranDesPreferences() {
		// Opened directly with auto-close off, the screen stays open.
		PrismPreferencesActivity ecran = Robolectric.buildActivity(PrismPreferencesActivity.class).setup().get();
		assertFalse(ecran.isFinishing());
		((EditTextPreference) ecran.findPreference("serveur")).setText("http://localhost:9090");
		((EditTextPreference) ecran.findPreference("zoneRoutiere")).setText("A12");
		((CheckBoxPreference) ecran.findPreference("scoop")).setChecked(true);

		// A new controller reads the values the screen just wrote.
		IConfigurationControleur<?> configuration = ConfigurationControleurFactory.getInstance();
		assertEquals("http://localhost:9090", configuration.getServeurUrl());
		assertEquals("A12", configuration.getZoneRoutiere());
		assertEquals("A12!", configuration.getMotDePasseReinitServeurDefaut());
		assertTrue(configuration.isScoopActive());
	}

	@Test
	public void premierLancementSansAffichageFermeLEcran() {
		// With afficherpremierlancement false, the preferences screen that the first launch starts
		// closes as soon as it opens.
		prefs.edit().putBoolean("afficherpremierlancement", false).commit();
		PrismActivity activity = lancer();
		// Builds that screen from the very intent PrismActivity started.
		PrismPreferencesActivity ecran = Robolectric.buildActivity(PrismPreferencesActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertTrue(ecran.isFinishing());
	}
}
