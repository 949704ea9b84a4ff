package app.language;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.vallelia.allformat.activity.MainActivity;

import app.util.Checks;

public final class InstallStateListener implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public InstallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onStateUpdate(InstallState installState) {
        String str = MainActivity.appName;
        Checks.checkNotNullParameter(activity, "this$0");
        Checks.checkNotNullParameter(installState, "state");
        if (installState.installStatus() == 2) {
            long bytesDownloaded = installState.bytesDownloaded();
            long totalBytesToDownload = installState.totalBytesToDownload();
        }
        // Play Core status 11 is DOWNLOADED. The update is then waiting for completeUpdate, which
        // MainActivityClickListener kind 1 calls.
        if (installState.installStatus() == 11) {
            activity.showUpdateSnackbar();
        }
    }
}
