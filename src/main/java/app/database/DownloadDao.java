/*
 * Runs raw SQL against table WpDlData through a RoomDatabase and turns each row into a
 * SavedMediaItem with read. Lookups match by path, but delete matches by id, so an item must carry
 * the id read back from the table for delete to hit a row. Inserts go through the writable
 * database with replace-on-conflict.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/** Reads and writes the saved statuses in table WpDlData. */
public class DownloadDao {
    public final RoomDatabase database;

    public DownloadDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Counts the rows with this path. Returns true when at least one matches; a cursor with no
     * first row gives false.
     */
    public boolean exists(String path) {
        try (Cursor cursor = database.query(new SimpleSQLiteQuery("SELECT COUNT(*) FROM WpDlData WHERE path = ?", new Object[]{path}))) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /**
     * Returns the first matching row, or null when none matches. Try-with-resources closes the
     * cursor in both cases.
     */
    public SavedMediaItem findByPath(String path) {
        try (Cursor cursor = database.query(new SimpleSQLiteQuery("SELECT * FROM WpDlData WHERE path = ? LIMIT 1", new Object[]{path}))) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /**
     * Reads every row in cursor order. An empty table gives an empty list, never null.
     */
    public List<SavedMediaItem> getAll() {
        List<SavedMediaItem> items = new ArrayList<>();
        try (Cursor cursor = database.query(new SimpleSQLiteQuery("SELECT * FROM WpDlData"))) {
            while (cursor.moveToNext()) {
                items.add(read(cursor));
            }
        }
        return items;
    }

    public void insert(SavedMediaItem item) {
        ContentValues values = new ContentValues();
        // An id of 0 counts as unset and is left out of the values. A nonzero id is written, and
        // CONFLICT_REPLACE then replaces any row it conflicts with.
        if (item.id != 0) {
            values.put("id", item.id);
        }
        values.put("title", item.name);
        values.put("path", item.path);
        // The field type is stored in column show, matching the mapping in read.
        values.put("show", item.type);
        database.getOpenHelper().getWritableDatabase().insert("WpDlData", SQLiteDatabase.CONFLICT_REPLACE, values);
    }

    public void delete(SavedMediaItem item) {
        // Deletes by id only. An item whose id does not match any row deletes nothing.
        database.getOpenHelper().getWritableDatabase().delete("WpDlData", "id = ?", new Object[]{item.id});
    }

    /**
     * Columns are found by name, so their order in the query does not matter. A missing column
     * makes getColumnIndexOrThrow throw IllegalArgumentException.
     */
    private static SavedMediaItem read(Cursor cursor) {
        SavedMediaItem item = new SavedMediaItem();
        item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        item.name = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        item.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
        item.type = cursor.getInt(cursor.getColumnIndexOrThrow("show"));
        return item;
    }
}
