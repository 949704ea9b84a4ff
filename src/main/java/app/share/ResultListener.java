/*
 * Callback with a raw-list result path and a NullPointerException error path.
 */
package app.share;

import java.util.ArrayList;

public interface ResultListener {
    void onError(NullPointerException error);

    void onResult(ArrayList result);
}
