package o;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * Action mode drawn in an ActionBarContextView. Its menu h is built from the context view's
 * context, and title, subtitle and custom view are forwarded to that view.
 */
public final class f_2 extends b_2 implements MenuBuilder.Callback {

    public final Context c;
    public final ActionBarContextView d;
    public final a_2 e;
    public final MenuBuilder h;
    public boolean g;
    public WeakReference f;

    public f_2(Context context, ActionBarContextView contextView, a_2 callback) {
        this.c = context;
        this.d = contextView;
        this.e = callback;
        this.h = new MenuBuilder(contextView.getContext()).setDefaultShowAsAction(1);
        // Registers this as the menu's callback, so item selections and mode changes reach the two
        // methods at the end.
        h.setCallback(this);
    }

    @Override
    public final void a() {
        // The flag makes callback e.d run at most once, however often a() is called.
        if (!g) {
            g = true;
            this.e.d(this);
        }
    }

    @Override
    public final View b() {
        WeakReference weakReference = this.f;
        if (weakReference != null) {
            // Returns null when no custom view was set, or once the weakly held view has been
            // collected.
            return (View)weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder c() {
        return this.h;
    }

    @Override
    public final MenuInflater d() {
        return new SupportMenuInflater(this.d.getContext());
    }

    @Override
    public final CharSequence e() {
        return this.d.getSubtitle();
    }

    @Override
    public final CharSequence f() {
        return this.d.getTitle();
    }

    @Override
    public final void g() {
        this.e.a(this, this.h);
    }

    @Override
    public final boolean h() {
        return this.d.isTitleOptional();
    }

    @Override
    public final void i(View view) {
        this.d.setCustomView(view);
        WeakReference reference;
        // Passing null clears both the shown custom view and the stored reference.
        if (view != null) {
            reference = new WeakReference(view);
        } else {
            reference = null;
        }
        this.f = reference;
    }

    @Override
    public final void j(int i) {
        // The resource id is resolved with c, not with the context view's context.
        this.k(this.c.getString(i));
    }

    @Override
    public final void k(CharSequence charSequence) {
        this.d.setSubtitle(charSequence);
    }

    @Override
    public final void l(int i) {
        this.m(this.c.getString(i));
    }

    @Override
    public final void m(CharSequence charSequence) {
        this.d.setTitle(charSequence);
    }

    @Override
    public final void n(boolean titleOptional) {
        // Keeps the flag in the inherited field b as well as applying it to the view.
        this.b = titleOptional;
        this.d.setTitleOptional(titleOptional);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder builder) {
        // The callback rebuilds the menu first, then the context view shows its overflow menu when
        // it has one.
        this.g();
        this.d.showOverflowMenu();

    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
        // The callback's result is returned unchanged.
        return this.e.b(this, item);
    }

}
