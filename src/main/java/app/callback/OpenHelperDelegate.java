/*
 * Room's open helper drives this delegate. createAllTables builds the table in a new file,
 * onValidateSchema compares a file's table against the expected one, and onOpen runs on every
 * open. The CREATE statement and the expected TableInfo must describe identical columns, or a file
 * this code creates would fail its own check.
 */
package app.callback;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Schema of the download database: the one table WpDlData, one row per saved status. show is 0
 * for an image and 1 for a video; title and path may be null. RoomOpenHelper writes the identity
 * hash itself after createAllTables.
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {

    public final RoomDatabase database;

    /**
     * kind tells the merged helper classes apart; this database has only the WpDlData one.
     */
    public OpenHelperDelegate(RoomDatabase database, int version, int kind) {
        // version is handed to Room's delegate; a file stored at another version goes through
        // Room's migration path before it is validated.
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // id is AUTOINCREMENT, so SQLite never reuses a deleted row's id. title and path lack NOT
        // NULL and may hold null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WpDlData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `path` TEXT, `show` INTEGER NOT NULL)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets this run even on a file where the table is already gone.
        db.execSQL("DROP TABLE IF EXISTS `WpDlData`");
    }

    /**
     * Room's own delegates only notify RoomDatabase.Callbacks here. This database is built with
     * none (and their list is protected to RoomDatabase subclasses), so a new file needs nothing
     * beyond createAllTables.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    /**
     * Starts the invalidation tracker on the opened file, as RoomDatabase does for its own
     * delegates; without it every transaction end logs an uninitialised tracker.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.getInvalidationTracker().internalInit$room_runtime_release(db);
    }

    /**
     * An existing file must hold WpDlData with exactly these columns, or Room refuses to open it.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> columns = new HashMap<>(4);
        // The arguments are name, declared type, not-null, position in the primary key (1 for id,
        // 0 for the others) and no default value. These must match what SQLite reports for the
        // CREATE statement above.
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("show", new TableInfo.Column("show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected, so an extra index in the file makes the
        // comparison fail.
        TableInfo expected = new TableInfo("WpDlData", columns, new HashSet<>(0), new HashSet<>(0));
        // This reads the table as it actually exists in the file, from SQLite's own table
        // information.
        TableInfo existing = TableInfo.read(db, "WpDlData");
        if (!expected.equals(existing)) {
            // The message carries both descriptions, so the failure shows which column differs.
            return new RoomOpenHelper.ValidationResult(false, "WpDlData.\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
