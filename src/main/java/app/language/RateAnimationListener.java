/*
 * Applies the visual result of a star rating once the star tap animation ends. Every star is
 * reset, the first N are filled, and the emoji image and the message and title texts are set for
 * that rating. RateClickListener creates one instance per tap, with step equal to the tapped
 * star's position minus one, so step 0 means one star and the default branch covers five. All
 * views come from the RateDialog, and each is null-checked because its findViewById results may be
 * null.
 */
package app.language;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.allformat.R;

public final class RateAnimationListener implements Animation.AnimationListener {
    /**
     * Supplies the star, emoji and text views, plus the context used to load strings.
     */
    public final RateDialog dialog;
    /**
     * The rating minus one. Values 0 to 3 pick explicit branches, and any other value, in practice
     * 4, takes the five-star branch.
     */
    public final int step;

    public RateAnimationListener(RateDialog dialog, int step) {
        this.step = step;
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (step) {
            case 0: {
                // Resetting first clears stars filled by an earlier, higher rating. Without it,
                // tapping star 1 after star 4 would leave stars 2 to 4 filled.
                dialog.resetStars();
                ImageView imageView = dialog.star1;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_star_seltheme);
                }
                // One star uses the same ic_rate_emoji_star_2 image as two stars.
                ImageView imageView2 = dialog.emojiView;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.ic_rate_emoji_star_2);
                }
                Context context = dialog.context;
                TextView textView = dialog.messageView;
                if (textView != null) {
                    // In RateDialog, messageView is bound to tvr and titleView to tvr1.
                    textView.setText(context.getString(R.string.oh_no));
                }
                TextView textView2 = dialog.titleView;
                if (textView2 != null) {
                    textView2.setText(context.getString(R.string.rate_msg));
                }
                return;
            }
            // One, two and three stars share the oh_no and rate_msg texts. Only the emoji
            // differs between them.
            case 1: {
                // Two stars fill star1 and star2, then reuse the one-star emoji and texts.
                dialog.resetStars();
                ImageView imageView = dialog.star1;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView2 = dialog.star2;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView3 = dialog.emojiView;
                if (imageView3 != null) {
                    imageView3.setImageResource(R.drawable.ic_rate_emoji_star_2);
                }
                Context context = dialog.context;
                TextView textView = dialog.messageView;
                if (textView != null) {
                    textView.setText(context.getString(R.string.oh_no));
                }
                TextView textView2 = dialog.titleView;
                if (textView2 != null) {
                    textView2.setText(context.getString(R.string.rate_msg));
                }
                return;
            }
            // Each branch fills stars in order from star1, so the filled count equals step plus
            // one. Step 2 fills three.
            case 2: {
                dialog.resetStars();
                ImageView imageView = dialog.star1;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView2 = dialog.star2;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView3 = dialog.star3;
                if (imageView3 != null) {
                    imageView3.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView4 = dialog.emojiView;
                if (imageView4 != null) {
                    // Three stars is the last rating that keeps the oh_no and rate_msg texts, here
                    // paired with the star_3 emoji.
                    imageView4.setImageResource(R.drawable.ic_rate_emoji_star_3);
                }
                Context context = dialog.context;
                TextView textView = dialog.messageView;
                if (textView != null) {
                    textView.setText(context.getString(R.string.oh_no));
                }
                TextView textView2 = dialog.titleView;
                if (textView2 != null) {
                    textView2.setText(context.getString(R.string.rate_msg));
                }
                return;
            }
            // Four stars switch to the star4_top message and the star4_sel title, with the star_4
            // emoji.
            case 3: {
                dialog.resetStars();
                ImageView imageView = dialog.star1;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView2 = dialog.star2;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView3 = dialog.star3;
                if (imageView3 != null) {
                    imageView3.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView4 = dialog.star4;
                if (imageView4 != null) {
                    imageView4.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView5 = dialog.emojiView;
                if (imageView5 != null) {
                    imageView5.setImageResource(R.drawable.ic_rate_emoji_star_4);
                }
                Context context = dialog.context;
                TextView textView = dialog.messageView;
                if (textView != null) {
                    textView.setText(context.getString(R.string.star4_top));
                }
                TextView textView2 = dialog.titleView;
                if (textView2 != null) {
                    textView2.setText(context.getString(R.string.star4_sel));
                }
                return;
            }
            // Step 4, and any unexpected step, fills all five stars and shows the star_5 emoji
            // with the nostar message and the star1_sel title.
            default: {
                dialog.resetStars();
                ImageView imageView = dialog.star1;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView2 = dialog.star2;
                if (imageView2 != null) {
                    imageView2.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView3 = dialog.star3;
                if (imageView3 != null) {
                    imageView3.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView4 = dialog.star4;
                if (imageView4 != null) {
                    imageView4.setImageResource(R.drawable.ic_star_seltheme);
                }
                // star5 is filled only here, so no explicit step below 4 can leave it filled after
                // the reset.
                ImageView imageView5 = dialog.star5;
                if (imageView5 != null) {
                    imageView5.setImageResource(R.drawable.ic_star_seltheme);
                }
                ImageView imageView6 = dialog.emojiView;
                if (imageView6 != null) {
                    imageView6.setImageResource(R.drawable.ic_rate_emoji_star_5);
                }
                Context context = dialog.context;
                TextView textView = dialog.messageView;
                if (textView != null) {
                    textView.setText(context.getString(R.string.nostar));
                }
                TextView textView2 = dialog.titleView;
                // The title and message are written on every step, so the last animation to end
                // decides what the dialog shows.
                if (textView2 != null) {
                    textView2.setText(context.getString(R.string.star1_sel));
                }
                return;
            }
        }
    }

    /**
     * Only the end of the animation matters. Start and repeat events are ignored, so the stars
     * change only after anim_star finishes.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
