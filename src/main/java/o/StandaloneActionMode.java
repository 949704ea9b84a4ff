/*
 * Backs an action mode with an ActionBarContextView and a MenuBuilder. Display state is not kept
 * here: the title, subtitle and title-optional getters read straight from the view and the setters
 * write to it, while the custom view is also tracked weakly. Menu events flow through the
 * MenuBuilder callback into the ActionModeCallback, and finish reports the end of the mode to that
 * callback once.
 */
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
 * Action mode drawn in an ActionBarContextView. Its menu is built from the context view's
 * context, and title, subtitle and custom view are forwarded to that view.
 */
public final class StandaloneActionMode extends ActionMode implements MenuBuilder.Callback {

    /**
     * Used only to resolve string resource ids; the menu and the inflater use the context view's
     * context instead.
     */
    public final Context context;
    public final ActionBarContextView contextView;
    public final ActionModeCallback callback;
    /**
     * Created once per mode and kept for its lifetime; invalidate hands this same instance to the
     * callback.
     */
    public final MenuBuilder menu;
    public boolean finished;
    /**
     * Weak, so this mode does not keep a removed custom view reachable.
     */
    public WeakReference customView;

    public StandaloneActionMode(Context context, ActionBarContextView contextView, ActionModeCallback callback) {
        this.context = context;
        this.contextView = contextView;
        this.callback = callback;
        // Items that do not choose their own show-as-action mode appear as action buttons when
        // there is room.
        this.menu = new MenuBuilder(contextView.getContext()).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Registers this as the menu's callback, so item selections and mode changes reach the two
        // methods at the end.
        menu.setCallback(this);
    }

    @Override
    public final void finish() {
        // The flag makes callback.onDestroyActionMode run at most once, however often finish() is
        // called.
        if (!finished) {
            finished = true;
            // Only the callback is told; nothing here hides the context view or clears the menu.
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override
    public final View getCustomView() {
        WeakReference weakReference = this.customView;
        if (weakReference != null) {
            // Returns null when no custom view was set, or once the weakly held view has been
            // collected.
            return (View)weakReference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        // Returns the covariant MenuBuilder type, so callers of this class get the builder without
        // a cast.
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is made on every call, bound to the context view's context.
        return new SupportMenuInflater(this.contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Whether the callback reports a change is ignored; nothing here redraws the menu.
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return this.contextView.isTitleOptional();
    }

    @Override
    public final void setCustomView(View view) {
        this.contextView.setCustomView(view);
        WeakReference reference;
        // Passing null clears both the shown custom view and the stored reference.
        if (view != null) {
            reference = new WeakReference(view);
        } else {
            reference = null;
        }
        this.customView = reference;
    }

    @Override
    public final void setSubtitle(int resId) {
        // The resource id is resolved with context, not with the context view's context.
        this.setSubtitle(this.context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        // Like setSubtitle(int), it resolves the id with context and then goes through
        // setTitle(CharSequence).
        this.setTitle(this.context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        // Keeps the flag in the inherited field titleOptionalHint as well as applying it to the
        // view.
        this.titleOptionalHint = titleOptional;
        this.contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder builder) {
        // The callback rebuilds the menu first, then the context view shows its overflow menu when
        // it has one.
        this.invalidate();
        this.contextView.showOverflowMenu();

    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
        // The callback's result is returned unchanged.
        return this.callback.onActionItemClicked(this, item);
    }

}
