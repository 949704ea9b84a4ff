/*
 * Opens DwImageAct for the tapped picture, passing its file path under "Pic" and its position
 * under "pos". The item is read from MediaAdapter's static pictures list when the tap happens, and
 * the adapter's context must be an Activity for the cast.
 */
package app.download;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallelia.allformat.mainview.whatsapp.DwImageAct;

import app.database.SavedMediaItem;

public final class PicOpenListener implements View.OnClickListener {
    public final int position;
    public final MediaAdapter adapter;

    public PicOpenListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Activity activity = (Activity) adapter.context;
        final Intent intent = new Intent(activity, DwImageAct.class);
        activity.startActivity(intent
                    .putExtra("Pic", ((SavedMediaItem) MediaAdapter.pictures.get(position)).path)
                    .putExtra("pos", position)
                );
    }
}
