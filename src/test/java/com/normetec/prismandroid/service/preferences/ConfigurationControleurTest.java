/*
 * The configuration rules: identification map, multi-client profile, preferences and defaults.
 */
package com.normetec.prismandroid.service.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.normetec.prismandroid.model.ConstantesPrismCommun;
import com.normetec.prismandroid.model.ModuleMetier;
import com.normetec.prismandroid.service.identification.IdentificationControleurFactory;
import com.normetec.prismandroid.vue.util.PrismUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

/**
 * Robolectric gives a real application, default preferences and a files directory.
 * ConfigurationControleur reads the identification map, client.properties and the preferences
 * through them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationControleurTest {

	/**
	 * The map belongs to the app-wide controller, so each put here is what configuration reads
	 * next. That is also why nettoyer has to clear it.
	 */
	private final Map<String, String> map = IdentificationControleurFactory.getInstance().getConfigurationMap();

	private SharedPreferences prefs;

	private IConfigurationControleur<Activity> configuration;

	@Before
	public void initialiser() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		configuration = ConfigurationControleurFactory.getInstance();
	}

	@After
	public void nettoyer() {
		// The singleton and PrismUtils hold static state that would outlive a test. They are reset
		// so that later tests start from defaults.
		IdentificationControleurFactory.getInstance().initialiser();
		PrismUtils.setModuleMetierSelectionne(null);
		PrismUtils.setEnESH(false);
	}

	/**
	 * Replaces the whole profile file. ClientProfile.peek reads it again on each call, so the next
	 * getter already sees the new content.
	 */
	private void profil(String contenu) throws IOException {
		try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "client.properties"))) {
			out.write(contenu);
		}
	}

	@Test
	public void valeursDeLaCarte() {
		assertArrayEquals(ConstantesPrismCommun.ACTIONS_MENU_DEFAUT, configuration.getActionsMenuPrism());
		// The last ';' leaves no empty entry: the expected array has two items.
		map.put("actionsMenu", "Evénements;Carte;");
		assertArrayEquals(new String[] {"Evénements", "Carte"}, configuration.getActionsMenuPrism());

		map.put("actionsVH", "Début");
		map.put("actionsVH.Hiver", "Salage;Fin");
		// The module has code 2 and name Hiver, so the key "actionsVH.Hiver" is used instead of
		// "actionsVH".
		PrismUtils.setModuleMetierSelectionne(new ModuleMetier(2, "Hiver"));
		assertArrayEquals(new String[] {"Salage", "Fin"}, configuration.getActionsVH());
		// Code 1 is the generic module, so plain "actionsVH" is used even though the name is still
		// Hiver.
		PrismUtils.setModuleMetierSelectionne(new ModuleMetier(1, "Hiver"));
		assertArrayEquals(new String[] {"Début"}, configuration.getActionsVH());

		map.put("actionsIntervention", "A");
		PrismUtils.setEnESH(true);
		// ESH mode with no "actionsInterventionEsh" entry falls back to "actionsIntervention".
		assertArrayEquals(new String[] {"A"}, configuration.getActionsIntervention());
		map.put("actionsInterventionEsh", "B");
		assertArrayEquals(new String[] {"B"}, configuration.getActionsIntervention());

		map.put("gestionZonesSensibles", "true");
		map.put("gestionAstreintes", "1");
		map.put("mce.recherche", "1");
		// The two flags read the same text differently. gestionZonesSensibles accepts "1" but not
		// "true", and gestionAstreintes the reverse. mce.recherche accepts "1" and rejects "oui".
		assertFalse(configuration.isGestionZoneSensible());
		assertFalse(configuration.isGestionAstreinte());
		assertTrue(configuration.isRechercheAvailable());
		map.put("gestionZonesSensibles", "1");
		map.put("gestionAstreintes", "true");
		map.put("mce.recherche", "oui");
		assertTrue(configuration.isGestionZoneSensible());
		assertTrue(configuration.isGestionAstreinte());
		assertFalse(configuration.isRechercheAvailable());

		assertEquals(30, configuration.getZoneUtm());
		map.put("zoneUTM", "31");
		map.put("CONFIG_SEUIL_FIN_ARRET_VOLONTAIRE", "40");
		assertEquals(31, configuration.getZoneUtm());
		assertEquals(40, configuration.getSeuilFinArretVolontaire());
		// Values that are not integers give the defaults, 30 and 25.
		map.put("zoneUTM", "3x");
		map.put("CONFIG_SEUIL_FIN_ARRET_VOLONTAIRE", "4x");
		assertEquals(30, configuration.getZoneUtm());
		assertEquals(25, configuration.getSeuilFinArretVolontaire());
	}

	@Test
	public void profilMultiClient() throws IOException {
		// commit writes synchronously, so the values are in place before the getters read them.
		prefs.edit().putString("serveur", "http://localhost:9090").putString("zoneRoutiere", "A12").commit();
		// The profile is multi-client with no "client" entry, so it is not configured.
		profil("multiClient=true\nserveurDefaultValue=http://localhost:7070\nscoopDefaultValue=1\n");
		// The server and zone preferences set just above are ignored under this profile.
		assertEquals("", configuration.getServeurUrl());
		assertEquals("", configuration.getZoneRoutiere());
		assertFalse(configuration.getAffichagePreferencePremierDemarrage());
		assertTrue(configuration.isScoopActive());
		assertEquals("http://localhost:8080/scoop", configuration.getScoopServeurUrl());

		// Once "client" names a client, serveurDefaultValue becomes the server url. Without
		// scoopDefaultValue, Scoop is off.
		profil("multiClient=true\nclient=cd01\nserveurDefaultValue=http://localhost:7070\n");
		assertEquals("http://localhost:7070", configuration.getServeurUrl());
		assertEquals("", configuration.getZoneRoutiere());
		assertFalse(configuration.isScoopActive());

		// With multiClient false, the preferences apply again.
		profil("multiClient=false\nclient=cd01\n");
		assertEquals("http://localhost:9090", configuration.getServeurUrl());
		assertEquals("A12", configuration.getZoneRoutiere());
	}

	@Test
	public void configurationPuisPreferencePuisDefaut() {
		// The same key is read from three sources in turn: the map wins over the preference, and
		// the preference over the default.
		assertEquals("prism", configuration.getMotDePasseConfiguration());
		assertTrue(configuration.majSansMdp());
		prefs.edit().putString("motDePasseConfig", "local").putBoolean("majsansmdp", false).commit();
		assertEquals("local", configuration.getMotDePasseConfiguration());
		assertFalse(configuration.majSansMdp());
		map.put("motDePasseConfig", "serveur");
		map.put("majsansmdp", "1");
		assertEquals("serveur", configuration.getMotDePasseConfiguration());
		assertTrue(configuration.majSansMdp());
	}

	@Test
	public void ongletCarte() {
		// "activercarto" alone is enough before configurationInitialisee is set. Afterwards the
		// map's CONFIG_AFFICHER_ONGLET_CARTE is also needed. A false preference turns the tab off
		// whatever the map says.
		prefs.edit().putBoolean("activercarto", true).commit();
		assertTrue(configuration.isDisplayMapTab());
		prefs.edit().putBoolean("configurationInitialisee", true).commit();
		assertFalse(configuration.isDisplayMapTab());
		map.put("CONFIG_AFFICHER_ONGLET_CARTE", "true");
		assertTrue(configuration.isDisplayMapTab());
		prefs.edit().putBoolean("activercarto", false).commit();
		assertFalse(configuration.isDisplayMapTab());
	}
}
