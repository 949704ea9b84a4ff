package o;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * An action mode: a contextual bar with its own menu, title, subtitle and custom view. The field b
 * keeps the title-optional hint.
 */
public abstract class b_2 {

    public boolean b;

    /** Finishes the mode. */
    public abstract void a();

    /** The custom view, or null. */
    public abstract View b();

    /** The menu. */
    public abstract Menu c();

    /** An inflater for the menu. */
    public abstract MenuInflater d();

    /** The subtitle. */
    public abstract CharSequence e();

    /** The title. */
    public abstract CharSequence f();

    /** Rebuilds the menu. */
    public abstract void g();

    /** Whether the title may be left out. */
    public abstract boolean h();

    /** Sets the custom view. */
    public abstract void i(View view);

    /** Sets the subtitle from a string resource. */
    public abstract void j(int resId);

    /** Sets the subtitle. */
    public abstract void k(CharSequence subtitle);

    /** Sets the title from a string resource. */
    public abstract void l(int resId);

    /** Sets the title. */
    public abstract void m(CharSequence title);

    /** Sets the title-optional hint. */
    public abstract void n(boolean titleOptional);
}
