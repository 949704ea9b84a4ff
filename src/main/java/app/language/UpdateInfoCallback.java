package app.language;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.vallelia.allformat.activity.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.Checks;

/**
 * A Kotlin one-argument function that takes an AppUpdateInfo and returns Unit. Kind 0 resumes an
 * update in progress; any other kind starts a flexible one.
 */
public final class UpdateInfoCallback extends Lambda implements Function1 {

    public final int kind;
    public final MainActivity activity;

    public UpdateInfoCallback(MainActivity mainActivity, int kind) {
        // The arity is 1, matching Function1.
        super(1);
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;

        switch (kind) {
            case 0:
                handleUpdateInfo(appUpdateInfo);
                break;
            default:
                handleUpdateInfo(appUpdateInfo);
                break;
        }

        return unit;
    }

    public final void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                Checks.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
                // 3 is DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS. An update already started is
                // resumed with type 1, IMMEDIATE.
                if (appUpdateInfo.updateAvailability() == 3) {
                    try {
                        AppUpdateManager appUpdateManager = mainActivity.appUpdateManager;
                        Checks.checkNotNull(appUpdateManager);
                        // The flow result comes back to MainActivity under updateRequestCode.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, mainActivity, mainActivity.updateRequestCode);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
                // This is checked independently of the resume. Status 11, DOWNLOADED, means a
                // flexible download finished, so the snackbar offers to install it.
                if (appUpdateInfo.installStatus() == 11) {
                    String str = MainActivity.appName;
                    mainActivity.showUpdateSnackbar();
                }
                return;
            default:
                Checks.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
                // 2 is UPDATE_AVAILABLE. Either type must be allowed; the flow below requests type
                // 0, FLEXIBLE, when it is allowed and 1, IMMEDIATE, otherwise.
                if (appUpdateInfo.updateAvailability() == 2 &&
                        (appUpdateInfo.isUpdateTypeAllowed(1) || appUpdateInfo.isUpdateTypeAllowed(0))) {
                    try {
                        AppUpdateManager appUpdateManager = mainActivity.appUpdateManager;
                        Checks.checkNotNull(appUpdateManager);
                        // Start the allowed in-app update flow
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                mainActivity, // Pass the MainActivity instance
                                AppUpdateOptions.newBuilder(appUpdateInfo.isUpdateTypeAllowed(0) ? 0 : 1)
                                        .setAllowAssetPackDeletion(true)
                                        .build(),
                                        mainActivity.updateRequestCode); // Use MainActivity's updateRequestCode
                    } catch (IntentSender.SendIntentException e) {
                        e.toString();
                        // A failed intent send is only logged, so no update flow starts on this
                        // call.
                        e.printStackTrace();
                    }
                }
                return;
        }
    }
}
