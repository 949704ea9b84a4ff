package com.vallelia.allformat.mainview.whatsapp.wp_dp;

import android.content.Context;

import app.callback.OpenHelperDelegate;
import app.database.DownloadDao;
import app.util.Checks;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import t1.b_2;
import t1.k_2;
import t1.w_2;

import u1.a_2;

public final class VIDDatabase_Impl extends VIDDatabase {

    /**
     * volatile is what lets the double-checked locking in downloadDao() publish a fully built DAO
     * to other threads.
     */
    public volatile DownloadDao downloadDaoInstance;

    @Override
    public final x1.e_2 e(b_2 configuration) {
        w_2 openHelper = new w_2(configuration, new OpenHelperDelegate(this, 1, 1), "4bbbefb74a945dd31736eb33f5a23505", "a6e6669b0dbc600d7ea3d10178d15e6e");
        Context context = configuration.a;
        // A null context fails here, before any helper configuration is built.
        Checks.checkNotNull(context, "context");
        x1.c_2 openHelperConfig = new x1.c_2(context, configuration.b, openHelper, false);
        return configuration.c.b(openHelperConfig);
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        // This database declares no auto-migrations.
        return Arrays.asList(new a_2[0]);
    }

    @Override
    public final Set h() {
        return new HashSet();
    }

    @Override
    public final Map i() {
        HashMap _hashMap = new HashMap();
        // DownloadDao is registered with an empty list.
        _hashMap.put(DownloadDao.class, Collections.emptyList());
        return _hashMap;
    }

    @Override
    public final DownloadDao downloadDao() {
        // This fast path skips the lock once the DAO exists.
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
    public final k_2 d() {
        HashMap _hashMap = new HashMap(0);
        HashMap _hashMap2 = new HashMap(0);

        // No entries go into either map; the name "WpDlData" is passed to the tracker.
        return new k_2(this, _hashMap, _hashMap2, "WpDlData");
    }
}
