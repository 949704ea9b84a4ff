/*
 * Holds one list row's views, looked up once by id so that binding does not search the row again:
 * a thumbnail, save and share buttons, and a name label.
 */
package app.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;

public final class MediaViewHolder extends RecyclerView.ViewHolder {

    public final ImageView saveButton;
    public final ImageView shareButton;
    public final TextView nameView;
    public final ImageView thumbnail;

    public MediaViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        saveButton = itemView.findViewById(R.id.save);
        shareButton = itemView.findViewById(R.id.iv_share);
        nameView = itemView.findViewById(R.id.tv_name);
    }
}
