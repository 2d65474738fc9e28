/*
 * Exchanges with the Prism server, whose address is the configured server url. Requests and
 * replies travel as JSON. A failed call is logged and gives null.
 */
package com.normetec.prismandroid.service;

import android.util.Log;

import com.google.gson.Gson;
import com.normetec.prismandroid.model.echanges.RapportVisiteReponse;
import com.normetec.prismandroid.model.echanges.RapportVisiteRequete;
import com.normetec.prismandroid.service.preferences.ConfigurationControleurFactory;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpCommunication {

	private static final String LOGCAT_TAG = "HTTP_COM";

	private final Gson gson = new Gson();

	/**
	 * Posts the request to <serveur>/mailRapportVisite and reads the PDF report of its relevés.
	 */
	public RapportVisiteReponse mailRapportVisite(final RapportVisiteRequete requete) {
		HttpURLConnection connexion = null;
		try {
			final URL url = new URL(ConfigurationControleurFactory.getInstance().getServeurUrl() + "/mailRapportVisite");
			connexion = (HttpURLConnection) url.openConnection();
			connexion.setRequestMethod("POST");
			connexion.setDoOutput(true);
			connexion.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = connexion.getOutputStream()) {
				out.write(gson.toJson(requete).getBytes(StandardCharsets.UTF_8));
			}
			try (Reader in = new InputStreamReader(connexion.getInputStream(), StandardCharsets.UTF_8)) {
				return gson.fromJson(in, RapportVisiteReponse.class);
			}
		} catch (Exception e) {
			Log.e(LOGCAT_TAG, "mailRapportVisite", e);
			return null;
		} finally {
			if (connexion != null)
				connexion.disconnect();
		}
	}
}
