package app.download;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;

/**
 * Holder for view type 0 in WpPictureAdapter. Its buttons get position-bound listeners in
 * onBindViewHolder.
 */
public final class PictureViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ImageView save;
    public final ImageView share;

    public PictureViewHolder(View view) {
        super(view);
        thumbnail = view.findViewById(R.id.thumbnail);
        save = view.findViewById(R.id.save);
        share = view.findViewById(R.id.iv_share);
    }
}
