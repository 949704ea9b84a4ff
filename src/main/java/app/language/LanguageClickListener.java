package app.language;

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

/**
 * actionId 0 confirms the selected language. Any other value cancels and goes back.
 */
public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageActivity activity;
    public final int actionId;

    public LanguageClickListener(LanguageActivity languageActivity, int i) {
        this.actionId = i;
        this.activity = languageActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // Stores the selection before leaving, so the next screen reads the new language.
                Checks.putBoolean(activity, "language_show", true);
                Checks.putString(activity, LanguageActivity.selectedLanguage, "keyLanguage");
                // A missing flag counts as false, so first-time users go to the theme screen.
                if (Boolean.TRUE.equals(Checks.getPreference(activity, "Theme_Screen"))) {
                    if (PermissionUtils.hasPermissions(activity)) {
                        // returnToMain is cleared after use, so only the next confirmation takes
                        // this path.
                        if (LanguageScreenState.returnToMain) {
                            // -1 is RESULT_OK.
                            activity.setResult(-1);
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
                // finish() does not destroy the activity at once, so the toast can still use it as
                // a context.
                String string = activity.getString(R.string.toast_add_lang);
                Checks.showToast(activity, string);
                return;
            }
            default:
                // 0 is RESULT_CANCELED.
                activity.setResult(0);
                activity.onBackPressed();
                return;
        }
    }
}
