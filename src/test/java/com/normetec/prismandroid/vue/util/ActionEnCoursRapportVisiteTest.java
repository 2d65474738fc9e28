/*
 * The visit report export, against the server stand-in on a free loopback port.
 */
package com.normetec.prismandroid.vue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.normetec.prismandroid.model.Visite;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

import serveur.ServeurPrism;

@RunWith(RobolectricTestRunner.class)
public class ActionEnCoursRapportVisiteTest {

	private HttpServer serveur;

	private Activity activity;

	@Before
	public void demarrer() throws Exception {
		// Port 0 lets the system pick a free port; getAddress().getPort() in the next statement
		// reads the port actually bound, so tests never clash over a fixed one.
		serveur = ServeurPrism.demarrer(0);
		// setup() takes the activity through create, start and resume, so the activities it starts
		// are recorded by its Robolectric shadow for the assertions below.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// commit() writes synchronously, so the "serveur" URL is stored before any action in a
		// test runs.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("serveur", "http://localhost:" + serveur.getAddress().getPort()).commit();
	}

	@After
	public void arreter() {
		serveur.stop(0);
	}

	@Test
	public void rapportPartage() throws Exception {
		// With two codes, the server writes one PDF line per code, and the share text is expected
		// to count them as "2 relevé(s)".
		new ActionEnCoursRapportVisite(activity, Arrays.asList("REL-12", "REL-13"), new Visite("Visite du 17/12")).action(0, null);

		// getNextStartedActivity() hands back the next recorded intent, or null when nothing was
		// started.
		Intent envoi = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, envoi.getAction());
		assertEquals("Visite du 17/12", envoi.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("2 relevé(s)", envoi.getStringExtra(Intent.EXTRA_TEXT));
		// Reading the attached URI through the content resolver checks the shared file's bytes,
		// not only that the intent names a stream.
		Uri uri = envoi.getParcelableExtra(Intent.EXTRA_STREAM);
		try (InputStream in = activity.getContentResolver().openInputStream(uri);
				PDDocument pdf = Loader.loadPDF(in.readAllBytes())) {
			String texte = new PDFTextStripper().getText(pdf);
			// The extracted text is the failure message, so a failing run shows what the PDF held.
			assertTrue(texte, texte.contains("REL-12") && texte.contains("REL-13"));
		}
	}

	@Test
	public void rienSansReleveNiServeur() {
		// An empty code list with no visit must start nothing, even though the server is up.
		new ActionEnCoursRapportVisite(activity, Collections.<String>emptyList(), null).action(0, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Once stopped, the port no longer answers, so the next export, with one code, cannot get
		// its report and must still start no activity.
		serveur.stop(0);
		new ActionEnCoursRapportVisite(activity, Arrays.asList("REL-12"), null).action(0, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
