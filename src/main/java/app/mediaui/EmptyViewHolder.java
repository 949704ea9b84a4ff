/*
 * Wraps a view as a row that shows nothing bound. Every constructor passes only the view to
 * RecyclerView.ViewHolder and ignores its second argument, which serves only to pick an overload.
 */
package app.mediaui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.language.DialogUtils;

/**
 * Holder for a row that shows no item content.
 */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView, Object owner) {
        super(itemView);
    }

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    public EmptyViewHolder(View itemView, int type) {
        super(itemView);
    }

    public EmptyViewHolder(View itemView, DialogUtils owner) {
        super(itemView);
    }
}
