/*
 * Declares the contract of a contextual action bar: callers read and change its title, subtitle,
 * custom view and menu, ask for an inflater to fill that menu, and end it with finish. The int
 * overloads take string resource ids; StandaloneActionMode resolves them and passes the text to
 * the CharSequence setters.
 */
package o;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * An action mode: a contextual bar with its own menu, title, subtitle and custom view. The field
 * titleOptionalHint keeps the title-optional hint.
 */
public abstract class ActionMode {

    /**
     * Public and non-final, so implementations write it directly; StandaloneActionMode stores the
     * hint here whenever setTitleOptionalHint is called.
     */
    public boolean titleOptionalHint;

    /** Finishes the mode. */
    public abstract void finish();

    /** The custom view, or null. */
    public abstract View getCustomView();

    /** The menu. */
    public abstract Menu getMenu();

    /** An inflater for the menu. */
    public abstract MenuInflater getMenuInflater();

    /** The subtitle. */
    public abstract CharSequence getSubtitle();

    /** The title. */
    public abstract CharSequence getTitle();

    /** Rebuilds the menu. */
    public abstract void invalidate();

    /** Whether the title may be left out. */
    public abstract boolean isTitleOptional();

    /** Sets the custom view. */
    public abstract void setCustomView(View view);

    /** Sets the subtitle from a string resource. */
    public abstract void setSubtitle(int resId);

    /** Sets the subtitle. */
    public abstract void setSubtitle(CharSequence subtitle);

    /** Sets the title from a string resource. */
    public abstract void setTitle(int resId);

    /** Sets the title. */
    public abstract void setTitle(CharSequence title);

    /** Sets the title-optional hint. */
    public abstract void setTitleOptionalHint(boolean titleOptional);
}
