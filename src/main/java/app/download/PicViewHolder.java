/*
 * Holds a picture row's four image views, looked up once by id from the inflated layout so binding
 * need not search again. MediaAdapter hides saveButton and shows deleteButton on these rows.
 */
package app.download;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;

public final class PicViewHolder extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ImageView saveButton;
    public final ImageView deleteButton;
    public final ImageView shareButton;


    public PicViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        saveButton = itemView.findViewById(R.id.save);
        deleteButton = itemView.findViewById(R.id.delete);
        shareButton = itemView.findViewById(R.id.iv_share);
    }


}
