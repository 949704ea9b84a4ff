/*
 * Lazily builds a single Room database file "wp_dp" for the process. Every later getInstance call
 * returns that same holder, whose public field exposes the database.
 */
package app.database;

import android.content.Context;

import androidx.room.Room;

import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

/** The one VIDDatabase of the process (saved statuses). */
public class DatabaseHolder {
    private static DatabaseHolder instance;

    public final VIDDatabase database;

    private DatabaseHolder(Context context) {
        // The application context is used instead of the caller's, so the long-lived holder keeps
        // no activity alive. Main-thread queries are allowed, so DAO reads may run on the UI
        // thread, as WpPictureAdapter's bind does.
        database = Room.databaseBuilder(context.getApplicationContext(), VIDDatabase.class, "wp_dp")
                .allowMainThreadQueries()
                .build();
    }

    /**
     * This method is synchronized so that two threads calling at once cannot build two databases.
     * Any context passed after the first call is ignored.
     */
    public static synchronized DatabaseHolder getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHolder(context);
        }
        return instance;
    }
}
