/*
 * Handles clicks on the language screen. Action 0 saves the language choice and sends the user on
 * to the next setup screen, while any other action cancels and goes back. The route depends on the
 * Theme_Screen preference, the permission check and the static LanguageScreenState.returnToMain
 * flag.
 */
package app.language;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.LanguageActivity;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.activity.PermissionActivity;
import com.vallelia.allformat.activity.ThemeActivity2;

import app.media.LanguageScreenState;
import app.permission.PermissionUtils;
import app.util.Checks;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageActivity activity;
    public final int actionId;

    public LanguageClickListener(LanguageActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                Checks.putBoolean(activity, "language_show", true);
                Checks.putString(activity, LanguageActivity.selectedLanguage, "keyLanguage");
                // Boolean.TRUE.equals treats a missing or non-Boolean Theme_Screen value as false,
                // so the theme screen comes next. Once the preference is set, permissions decide
                // between the main screen and the permission screen.
                if (Boolean.TRUE.equals(Checks.getPreference(activity, "Theme_Screen"))) {
                    if (PermissionUtils.hasPermissions(activity)) {
                        // The flag is cleared after use, so only the next confirmation takes the
                        // RESULT_OK path with pluscnt set to false.
                        if (LanguageScreenState.returnToMain) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.startActivity(new Intent(activity, MainActivity.class).putExtra("pluscnt", false));
                            activity.finish();
                            LanguageScreenState.returnToMain = false;
                        } else {
                            activity.startActivity(new Intent(activity, MainActivity.class));
                            activity.finish();
                        }
                    } else {
                        activity.startActivity(new Intent(activity, PermissionActivity.class));
                        activity.finish();
                    }
                } else {
                    activity.startActivity(new Intent(activity, ThemeActivity2.class));
                    activity.finish();
                }
                // finish() does not end this method, so the toast shows on every route.
                Checks.showToast(activity, activity.getString(R.string.toast_add_lang));
                return;
            }
            default:
                // The result is set before going back so that the caller receives RESULT_CANCELED.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.onBackPressed();
                return;
        }
    }
}
