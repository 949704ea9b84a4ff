package com.vallelia.allformat.mainview.whatsapp.wp_dp;

import app.database.DownloadDao;

import t1.v_2;

/**
 * Abstract database; the generated subclass VIDDatabase_Impl supplies the download DAO.
 */
public abstract class VIDDatabase extends v_2 {
    public abstract DownloadDao downloadDao();
}
