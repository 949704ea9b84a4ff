/*
 * Watches in-app update install states from Play Core and asks MainActivity to show its update
 * snackbar once the update has finished downloading. Only DOWNLOADED changes the UI; DOWNLOADING
 * and every other status leave it as it is.
 */
package app.language;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.vallelia.allformat.activity.MainActivity;

import app.util.Checks;

public final class InstallStateListener implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public InstallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onStateUpdate(InstallState installState) {
        Checks.checkNotNullParameter(activity, "this$0");
        Checks.checkNotNullParameter(installState, "state");
        if (installState.installStatus() == InstallStatus.DOWNLOADING) {
            long bytesDownloaded = installState.bytesDownloaded();
            long totalBytesToDownload = installState.totalBytesToDownload();
        }
        // A DOWNLOADED update is then waiting for completeUpdate, which MainActivityClickListener
        // kind 1 calls.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            // Each DOWNLOADED report reaches this call, so the snackbar can be requested more than
            // once for the same update.
            activity.showUpdateSnackbar();
        }
    }
}
