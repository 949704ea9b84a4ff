/*
 * Builds and immediately shows the rate-us dialog, keeping references to its star, emoji and text
 * views so that the click and animation listeners can update them. The constructor inflates
 * rate_us into a centered, full-width dialog, reads the stored submit count, and binds one
 * RateClickListener per control, with codes 0 to 7. resetStars is the shared step that blanks all
 * five stars before RateAnimationListener fills the chosen number.
 */
package app.language;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

import app.util.Checks;

public final class RateDialog {
    public final Context context;
    /**
     * Non-final because it is assigned after the views are looked up. The listeners dismiss the
     * dialog through it.
     */
    public Dialog dialog;
    public final ImageView emojiView;
    public final TextView messageView;
    public final SharedPreferences prefs;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    /**
     * The SubmitClick value at construction time, or 0 when absent. RateClickListener stores this
     * value plus one on OK.
     */
    public final int submitCount;
    public final TextView titleView;

    public RateDialog(Context con) {
        this.context = con;
        Dialog newDialog = new Dialog(con, R.style.Custom_dialog);
        newDialog.setContentView(R.layout.rate_us);
        Window window = newDialog.getWindow();
        if (window != null) {
            DialogUtils.setWindowBackground(0, window);
        }
        Window window2 = newDialog.getWindow();
        if (window2 != null) {
            window2.setGravity(Gravity.CENTER);
        }
        Window window3 = newDialog.getWindow();
        if (window3 != null) {
            // MATCH_PARENT width with WRAP_CONTENT height lets the dialog span the screen while
            // sizing to its content.
            window3.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        Window window4 = newDialog.getWindow();
        if (window4 != null) {
            DialogUtils.setWindowBackground(0, window4);
        }
        // Touches outside the dialog do not cancel it, so it closes through ic_close, OK or back.
        newDialog.setCanceledOnTouchOutside(false);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(con);
        // The null check keeps submitCount at 0 if no preferences object comes back.
        this.submitCount = prefs != null ? prefs.getInt("SubmitClick", 0) : 0;
        RelativeLayout rl = (RelativeLayout) newDialog.findViewById(R.id.rv_rate);
        // The star views are kept as fields. Each may be null if the layout lacks the id, which is
        // why every use checks it.
        this.star1 = (ImageView) newDialog.findViewById(R.id.iv_star1);
        this.star2 = (ImageView) newDialog.findViewById(R.id.iv_star2);
        this.star3 = (ImageView) newDialog.findViewById(R.id.iv_star3);
        this.star4 = (ImageView) newDialog.findViewById(R.id.iv_star4);
        this.star5 = (ImageView) newDialog.findViewById(R.id.iv_star5);
        this.emojiView = (ImageView) newDialog.findViewById(R.id.animationView);
        this.titleView = (TextView) newDialog.findViewById(R.id.tvr1);
        TextView tvr2 = (TextView) newDialog.findViewById(R.id.tvr2);
        this.messageView = (TextView) newDialog.findViewById(R.id.tvr);
        TextView tvOk = (TextView) newDialog.findViewById(R.id.tv_ok);
        ImageView icClose = (ImageView) newDialog.findViewById(R.id.ic_close);
        TextView tvShare = (TextView) newDialog.findViewById(R.id.tv_share);
        Checks.getInt(con, 0, "Theme");
        this.dialog = newDialog;
        // The codes match RateClickListener: 0 closes, 1 to 5 select that many stars, 6 shares and
        // 7 submits.
        if (icClose != null) {
            icClose.setOnClickListener(new RateClickListener(this, 0));
        }
        ImageView imageView = this.star1;
        if (imageView != null) {
            imageView.setOnClickListener(new RateClickListener(this, 1));
        }
        ImageView imageView2 = this.star2;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new RateClickListener(this, 2));
        }
        ImageView imageView3 = this.star3;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new RateClickListener(this, 3));
        }
        ImageView imageView4 = this.star4;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new RateClickListener(this, 4));
        }
        ImageView imageView5 = this.star5;
        if (imageView5 != null) {
            imageView5.setOnClickListener(new RateClickListener(this, 5));
        }
        // Unlike the stars, the share and OK views are used without a null check, so rate_us must
        // contain tv_share and tv_ok.
        tvShare.setOnClickListener(new RateClickListener(this, 6));
        tvOk.setOnClickListener(new RateClickListener(this, 7));
        this.dialog = newDialog;
        // The dialog is shown from the constructor, so creating a RateDialog is enough to display
        // it. The caller needs no further call.
        newDialog.show();
    }

    /**
     * Sets every star to ic_star_unselect. RateAnimationListener calls this first so that a lower
     * rating clears stars left by a higher one.
     */
    public final void resetStars() {
        ImageView imageView = this.star1;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ic_star_unselect);
        }
        ImageView imageView2 = this.star2;
        if (imageView2 != null) {
            imageView2.setImageResource(R.drawable.ic_star_unselect);
        }
        ImageView imageView3 = this.star3;
        if (imageView3 != null) {
            imageView3.setImageResource(R.drawable.ic_star_unselect);
        }
        ImageView imageView4 = this.star4;
        if (imageView4 != null) {
            imageView4.setImageResource(R.drawable.ic_star_unselect);
        }
        ImageView imageView5 = this.star5;
        if (imageView5 != null) {
            imageView5.setImageResource(R.drawable.ic_star_unselect);
        }
    }
}
