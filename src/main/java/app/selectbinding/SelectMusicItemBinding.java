/*
 * Plain holder whose constructor takes every row view already found and stores each in a final
 * field, one to one in argument order.
 */
package app.selectbinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one row of the select-music list (item_selmusic_list), found by the adapter.
 */
public final class SelectMusicItemBinding {
    public final LinearLayout root;
    public final ImageView ivSel;
    public final ImageView ivSongThumb;
    public final RelativeLayout rv;
    public final RelativeLayout songItemLayout;
    public final TextView tvArtist;
    public final TextView tvDuration;
    public final TextView tvTitle;

    /**
     * Argument order matters: the three TextViews come last as artist, duration and title.
     * Swapping two of them still compiles but binds the wrong text.
     */
    public SelectMusicItemBinding(LinearLayout root, ImageView ivSel, ImageView ivSongThumb, RelativeLayout rv, RelativeLayout songItemLayout, TextView tvArtist, TextView tvDuration, TextView tvTitle) {
        this.root = root;
        this.ivSel = ivSel;
        this.ivSongThumb = ivSongThumb;
        this.rv = rv;
        this.songItemLayout = songItemLayout;
        this.tvArtist = tvArtist;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
    }
}
