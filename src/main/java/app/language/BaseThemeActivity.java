/*
 * Base activity that passes its base context through Checks before attaching it, and on creation
 * applies one of ten theme styles chosen by the stored "Theme" index. Subclasses that call
 * super.onCreate before inflating their layout get the chosen theme.
 */
package app.language;

import android.content.Context;
import android.os.Bundle;

import com.vallelia.allformat.R;

import app.util.Checks;

public abstract class BaseThemeActivity extends androidx.appcompat.app.AppCompatActivity
{
    /**
     * Holds the index read in onCreate. It is 0 until then.
     */
    public Integer themeId;

    public BaseThemeActivity() {
        themeId = 0;
    }

    /**
     * Final, so every subclass's base context goes through Checks.wrapContext before the parent
     * class sees it.
     */
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(Checks.wrapContext(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index is read after super.onCreate, but setTheme still runs before any subclass
        // calls setContentView, so the views inflate with the chosen style.
        Integer theme = Checks.getInt(this, 0, "Theme");
        this.themeId = theme;
        // OrangeBlack is the fallback: a null index or one outside 0 to 9 keeps it. For example, 3
        // selects red.
        int style = R.style.Theme_VideoPlayer_OrangeBlack;
        if (theme != null) {
            if (theme == 0) {
                style = R.style.Theme_VideoPlayer_OrangeBlack;
            } else if (theme == 1) {
                style = R.style.Theme_VideoPlayer_Purpul;
            } else if (theme == 2) {
                style = R.style.Theme_VideoPlayer_blue;
            } else if (theme == 3) {
                style = R.style.Theme_VideoPlayer_red;
            } else if (theme == 4) {
                style = R.style.Theme_VideoPlayer_orangeWhite;
            } else if (theme == 5) {
                style = R.style.Theme_VideoPlayer_skyBlue;
            } else if (theme == 6) {
                style = R.style.Theme_VideoPlayer_navyblue;
            } else if (theme == 7) {
                style = R.style.Theme_VideoPlayer_black;
            } else if (theme == 8) {
                style = R.style.Theme_VideoPlayer_darkBlue;
            } else if (theme == 9) {
                style = R.style.Theme_VideoPlayer_pink;
            }
        }
        setTheme(style);
    }
}
