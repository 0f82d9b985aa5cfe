package com.zenlemex.call.blocker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The phone's own providers for tests (contacts, call log, SMS): each authority answers the rows
 * it was given; a phone lookup answers only the rows whose first column is the looked-up number.
 */
public class PhoneProvider extends ContentProvider {
	private String[] columns;
	private Object[][] rows;

	/** Serves the rows under the authority. */
	public static void serve(String authority, String[] columns, Object[]... rows) {
		PhoneProvider provider = Robolectric.setupContentProvider(PhoneProvider.class, authority);
		provider.columns = columns;
		provider.rows = rows;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		MatrixCursor cursor = new MatrixCursor(columns);
		for (Object[] row : rows) {
			if (!uri.getPath().startsWith("/phone_lookup/") || row[0].equals(uri.getLastPathSegment())) {
				cursor.addRow(row);
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
