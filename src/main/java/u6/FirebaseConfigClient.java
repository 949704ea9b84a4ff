/*
 * Supplies the id and the token that a config fetch sends, both as already completed tasks.
 */
package u6;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The installation a config fetch speaks for: an id kept in the preferences across starts, and a
 * token issued once per client.
 */
public class FirebaseConfigClient {

    private final SharedPreferences preferences;
    /**
     * Random for each instance and never stored, so each new client gets a new token.
     */
    private final String token = UUID.randomUUID().toString();

    public FirebaseConfigClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public Task<String> getId() {
        // Locking on the preferences makes the read and the first write one step, so concurrent
        // first calls agree on one id.
        synchronized (preferences) {
            String id = preferences.getString("installation_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString("installation_id", id).apply();
            }
            return Tasks.forResult(id);
        }
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
