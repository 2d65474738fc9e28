/*
 * Multi-client profile. It is read from client.properties in the app's files directory; with no
 * such file there is no profile. An entry named after a resource overrides that resource's value.
 */
package com.normetec.prismandroid.client;

import android.content.res.Resources;

import com.normetec.prismandroid.MetierCommun;
import com.normetec.prismandroid.PrismApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class ClientProfile {

	private final Properties proprietes ;

	private ClientProfile(final Properties proprietes) {
		this.proprietes = proprietes ;
	}

	/**
	 * Reads the profile file anew on each call. Returns null when the file is missing or cannot be
	 * read.
	 */
	public static ClientProfile peek() {
		final File fichier = new File(PrismApplication.getContext().getFilesDir(), "client.properties");
		if (!fichier.exists())
			return null ;
		final Properties proprietes = new Properties();
		try (InputStream in = new FileInputStream(fichier)) {
			proprietes.load(in);
		} catch (Exception e) {
			return null ;
		}
		return new ClientProfile(proprietes);
	}

	public boolean isMultiClient() {
		return MetierCommun.getBoolean(proprietes.getProperty("multiClient"), false);
	}

	/**
	 * The profile is configured once its "client" entry holds a name.
	 */
	public boolean isConfigured() {
		final String client = proprietes.getProperty("client");
		return client != null && !client.trim().isEmpty();
	}

	/**
	 * The entry named after the resource, else the resource's own string.
	 */
	public String config(final int resId) {
		final Resources res = PrismApplication.getContext().getResources();
		return proprietes.getProperty(res.getResourceEntryName(resId), res.getString(resId));
	}

	public boolean configBool(final int resId) {
		final Resources res = PrismApplication.getContext().getResources();
		return MetierCommun.getBoolean(proprietes.getProperty(res.getResourceEntryName(resId)), res.getBoolean(resId));
	}
}
