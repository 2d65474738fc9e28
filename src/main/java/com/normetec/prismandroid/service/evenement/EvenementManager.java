/*
 * Keeps the events of Prism in the app's SQLite database, table evenement.
 */
package com.normetec.prismandroid.service.evenement;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EvenementManager extends SQLiteOpenHelper {

	private static final String NOM_BASE = "prism.db";

	private static final int VERSION_BASE = 1;

	EvenementManager(final Context context) {
		super(context, NOM_BASE, null, VERSION_BASE);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE evenement (id INTEGER PRIMARY KEY, libelle TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Deletes every stored event.
	 */
	public void supprimerEvenements() {
		getWritableDatabase().delete("evenement", null, null);
	}
}
