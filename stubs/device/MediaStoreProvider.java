// Stand-in for the device's media store, for tests and the start example only (the app does not
// declare it): authority "media", SQLite-backed audio and images tables under
// content://media/external/{audio,images}/media, honouring selection, arguments and sort order.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title, _data, _display_name, duration, is_music, mime_type, artist, album)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, title, _data, _display_name, mime_type, date_added, bucket_display_name)");
        return true;
    }

    private static String table(Uri uri) {
        // Only the second path segment picks the table, so internal and external volumes share one
        // table here, unlike the device's media store, which keeps them apart.
        return uri.getPathSegments().get(1);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
