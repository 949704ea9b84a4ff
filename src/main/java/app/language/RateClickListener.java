/*
 * Dispatches each button in the rating dialog by action code. Code 0 closes the dialog, codes 1 to
 * 5 play the star animation on the first N stars and hand the result to RateAnimationListener,
 * code 6 shares the app, and any other code records a submit and opens the app's Play Store page.
 * The dialog state these actions use lives in the shared RateDialog, which builds one listener per
 * view.
 */
package app.language;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import app.share.ShareHelper;

import com.vallelia.allformat.R;

public final class RateClickListener implements View.OnClickListener {
    /**
     * Codes 1 to 5 equal the number of stars the tap selects. RateDialog binds the OK button to
     * code 7.
     */
    public final int actionId;
    public final RateDialog dialog;

    public RateClickListener(RateDialog dialog, int actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            // Close dismisses the dialog without saving anything.
            case 0: {
                Dialog rateDialog = dialog.dialog;
                if (rateDialog != null) {
                    rateDialog.dismiss();
                }
                return;
            }
            case 1: {
                // One Animation instance is shared by all the tapped stars, so a single end event
                // updates the whole row.
                Animation animation = AnimationUtils.loadAnimation(dialog.context, R.anim.anim_star);
                ImageView imageView = dialog.star1;
                if (imageView != null) {
                    imageView.startAnimation(animation);
                }
                // Attaching the listener after startAnimation still catches the end event, since
                // the animation begins on the view's next draw pass.
                animation.setAnimationListener(new RateAnimationListener(dialog, 0));
                return;
            }
            case 2: {
                // Each star code restarts the animation on every star up to itself, so a lower tap
                // after a higher one animates fewer stars.
                Animation animation = AnimationUtils.loadAnimation(dialog.context, R.anim.anim_star);
                ImageView imageView = dialog.star1;
                if (imageView != null) {
                    imageView.startAnimation(animation);
                }
                ImageView imageView2 = dialog.star2;
                if (imageView2 != null) {
                    imageView2.startAnimation(animation);
                }
                // The step passed on is the star count minus one: two stars give step 1.
                animation.setAnimationListener(new RateAnimationListener(dialog, 1));
                return;
            }
            case 3: {
                Animation animation = AnimationUtils.loadAnimation(dialog.context, R.anim.anim_star);
                ImageView imageView = dialog.star1;
                if (imageView != null) {
                    imageView.startAnimation(animation);
                }
                ImageView imageView2 = dialog.star2;
                if (imageView2 != null) {
                    imageView2.startAnimation(animation);
                }
                ImageView imageView3 = dialog.star3;
                if (imageView3 != null) {
                    imageView3.startAnimation(animation);
                }
                animation.setAnimationListener(new RateAnimationListener(dialog, 2));
                return;
            }
            case 4: {
                Animation animation = AnimationUtils.loadAnimation(dialog.context, R.anim.anim_star);
                ImageView imageView = dialog.star1;
                if (imageView != null) {
                    imageView.startAnimation(animation);
                }
                ImageView imageView2 = dialog.star2;
                if (imageView2 != null) {
                    imageView2.startAnimation(animation);
                }
                ImageView imageView3 = dialog.star3;
                if (imageView3 != null) {
                    imageView3.startAnimation(animation);
                }
                ImageView imageView4 = dialog.star4;
                if (imageView4 != null) {
                    imageView4.startAnimation(animation);
                }
                animation.setAnimationListener(new RateAnimationListener(dialog, 3));
                return;
            }
            case 5: {
                Animation animation = AnimationUtils.loadAnimation(dialog.context, R.anim.anim_star);
                ImageView imageView = dialog.star1;
                if (imageView != null) {
                    imageView.startAnimation(animation);
                }
                ImageView imageView2 = dialog.star2;
                if (imageView2 != null) {
                    imageView2.startAnimation(animation);
                }
                ImageView imageView3 = dialog.star3;
                if (imageView3 != null) {
                    imageView3.startAnimation(animation);
                }
                ImageView imageView4 = dialog.star4;
                if (imageView4 != null) {
                    imageView4.startAnimation(animation);
                }
                ImageView imageView5 = dialog.star5;
                if (imageView5 != null) {
                    imageView5.startAnimation(animation);
                }
                // Five stars pass step 4, which RateAnimationListener handles in its default
                // branch.
                animation.setAnimationListener(new RateAnimationListener(dialog, 4));
                return;
            }
            case 6:
                // Sharing leaves the dialog open.
                ShareHelper.shareApp(dialog.context);
                return;
            default: {
                // submitCount was read when the dialog was built, so repeated OK taps on one
                // dialog keep writing the same value. For example, a stored 2 becomes 3 however
                // often OK is pressed here.
                int count = dialog.submitCount + 1;
                SharedPreferences.Editor edit = dialog.prefs.edit();
                edit.putInt("SubmitClick", count);
                // apply() writes asynchronously, so the count is saved without blocking the click
                // before the store page opens.
                edit.apply();
                Context context = dialog.context;
                // The toast uses the dialog's context, not the view's context.
                Toast.makeText(context, "Thanks For Rating", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The store URL ends with the running package name, so it points to this app's own
                // listing.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                context.startActivity(intent);
                // The dialog is dismissed only after the store page launch has been requested.
                Dialog rateDialog = dialog.dialog;
                if (rateDialog != null) {
                    rateDialog.dismiss();
                }
                return;
            }
        }
    }
}
