/*
 * Holds one list row's thumbnail and its save, share and delete buttons, looking each up by id
 * once when the row is created so binding can reuse the references.
 */
package app.download;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;

public final class DeletableViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public ImageView save;
    public ImageView share;
    public ImageView delete;

    public DeletableViewHolder(View view)
    {
        super(view);

        this.thumbnail = view.findViewById(R.id.thumbnail);
        this.save = view.findViewById(R.id.save);
        this.share = view.findViewById(R.id.iv_share);
        this.delete = view.findViewById(R.id.delete);
    }
}
