/*
 * Receives the AppUpdateInfo from a Play Core update check and acts on it according to kind. Kind
 * 0 resumes an update already in progress as IMMEDIATE, and shows MainActivity's snackbar when a
 * download has finished. Any other kind starts a new update flow when one is available, preferring
 * FLEXIBLE. Both kinds start the flow with the activity's updateRequestCode and need the
 * activity's appUpdateManager to be set.
 */
package app.language;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.vallelia.allformat.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.Checks;

public final class UpdateInfoCallback extends Lambda implements Function1 {

    public final int kind;
    public final MainActivity activity;

    public UpdateInfoCallback(MainActivity mainActivity, int kind) {
        // super(1) declares the arity of this one-argument Kotlin lambda.
        super(1);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if the task result is not an AppUpdateInfo.
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;

        // Both cases call the same method; handleUpdateInfo does the branching on kind itself.
        switch (kind) {
            case 0:
                handleUpdateInfo(appUpdateInfo);
                break;
            default:
                handleUpdateInfo(appUpdateInfo);
                break;
        }

        // Function1 must return a value; Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }

    public final void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                Checks.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
                // An update already started is resumed as an immediate one.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        AppUpdateManager appUpdateManager = mainActivity.appUpdateManager;
                        Checks.checkNotNull(appUpdateManager);
                        // Launches the Play update screen, whose result returns to the activity
                        // under updateRequestCode.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, mainActivity, mainActivity.updateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
                // This is checked independently of the resume. DOWNLOADED means a flexible
                // download finished, so the snackbar offers to install it.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    mainActivity.showUpdateSnackbar();
                }
                return;
            default:
                Checks.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
                // Either type must be allowed; the flow below requests FLEXIBLE when it is allowed
                // and IMMEDIATE otherwise.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))) {
                    // Example: when FLEXIBLE is allowed, a flexible flow starts even if IMMEDIATE
                    // is allowed too; when only IMMEDIATE is allowed, an immediate flow starts.
                    try {
                        AppUpdateManager appUpdateManager = mainActivity.appUpdateManager;
                        // The options built below also set setAllowAssetPackDeletion(true), which
                        // lets the update delete asset packs when device storage is short.
                        Checks.checkNotNull(appUpdateManager);
                        // Start the allowed in-app update flow
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                mainActivity, // Pass the MainActivity instance
                                AppUpdateOptions.newBuilder(appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) ? AppUpdateType.FLEXIBLE : AppUpdateType.IMMEDIATE)
                                        .setAllowAssetPackDeletion(true)
                                        .build(),
                                        mainActivity.updateRequestCode); // Use MainActivity's updateRequestCode
                    } catch (IntentSender.SendIntentException e) {
                        // A failed launch is only logged, so no update prompt appears.
                        e.toString();
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}
