/*
 * Room database whose single DAO queries and records saved WhatsApp downloads.
 */
package com.vallelia.allformat.mainview.whatsapp.wp_dp;

import app.database.DownloadDao;

import androidx.room.RoomDatabase;

public abstract class VIDDatabase extends RoomDatabase {
    public abstract DownloadDao downloadDao();
}
