/*
 * Concrete Room database for a schema with one table, WpDlData. The open helper is built from a
 * delegate created with version values 1 and 1 plus two schema identity strings, and is created
 * through the configured SupportSQLiteOpenHelper factory. There are no automatic migrations and no
 * type converters. The DAO is created lazily and cached. The invalidation tracker observes only
 * WpDlData, and clearAllTables empties that table in one transaction.
 */
package com.vallelia.allformat.mainview.whatsapp.wp_dp;

import android.content.Context;

import app.callback.OpenHelperDelegate;
import app.database.DownloadDao;
import app.util.Checks;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class VIDDatabase_Impl extends VIDDatabase {

    /**
     * Declared volatile so that a thread taking the unlocked fast path in downloadDao sees a fully
     * constructed DAO.
     */
    public volatile DownloadDao downloadDaoInstance;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Room compares these two identity strings with the ones stored in the database file when
        // it opens, so they must match the schema the delegate creates.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new OpenHelperDelegate(this, 1, 1), "4bbbefb74a945dd31736eb33f5a23505", "a6e6669b0dbc600d7ea3d10178d15e6e");
        Context context = configuration.context;
        // The context is checked for null before it is used to build the helper configuration.
        Checks.checkNotNull(context, "context");
        // The two false flags are useNoBackupDirectory and allowDataLossOnRecovery, so the file
        // goes in the normal database directory and is not silently recreated after corruption.
        SupportSQLiteOpenHelper.Configuration openHelperConfig = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper, false, false);
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // An empty list means Room runs no automatic migrations.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // DownloadDao is mapped to an empty list because it requires no type converters.
        HashMap _hashMap = new HashMap();
        _hashMap.put(DownloadDao.class, Collections.emptyList());
        return _hashMap;
    }

    /**
     * Empties the one table in a transaction; like every write here it must not run on the main
     * thread.
     */
    @Override
    public final void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in the finally block commits only when setTransactionSuccessful was
            // reached; if the delete throws, it rolls back and the rows stay.
            beginTransaction();
            db.execSQL("DELETE FROM `WpDlData`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final DownloadDao downloadDao() {
        // Once the DAO exists, callers return here without taking the lock.
        if (downloadDaoInstance != null) {
            return downloadDaoInstance;
        }
        // Lazily create the DAO once, guarded by double-checked locking
        synchronized (this) {
            if (downloadDaoInstance == null) {
                downloadDaoInstance = new DownloadDao(this);
            }
            return downloadDaoInstance;
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no shadow tables or views, so observers are
        // notified only about writes to WpDlData.
        HashMap _hashMap = new HashMap(0);
        HashMap _hashMap2 = new HashMap(0);

        return new InvalidationTracker(this, _hashMap, _hashMap2, "WpDlData");
    }
}
