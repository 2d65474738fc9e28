/*
 * STAND-IN for androidx's FileProvider, which Maven Central does not serve. It shares the files of
 * the app's cache directory: content://<authority>/<file name>, opened read-only by the app that
 * receives the URI.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {

	public static Uri getUriForFile(final Context context, final String authority, final File file) {
		return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
		final File file = new File(getContext().getCacheDir(), new File(uri.getLastPathSegment()).getName());
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(final Uri uri) {
		return uri.getLastPathSegment().endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Gives null, where androidx's FileProvider answers with a cursor of display name and size.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("lecture seule");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("lecture seule");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("lecture seule");
	}
}
