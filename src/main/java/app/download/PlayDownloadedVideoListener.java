/*
 * Handles a tap on a downloaded video. The MIME type of the tapped file decides between a toast
 * and playback. For playback, every entry of the static MediaAdapter.videos becomes a MediaFile,
 * and the list is written to shared preferences as JSON. VideoPlayerActivity is then started
 * through ShareHelper.startActivityInPip, with the tapped index as an extra.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;

import app.share.MediaFile;
import app.share.ShareHelper;
import app.util.Checks;
import com.google.gson.Gson;
import com.vallelia.allformat.Player.VideoPlayerActivity;
import com.vallelia.allformat.R;
import com.vallelia.allformat.musicPlayer.service.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the tapped downloaded video in the player and passes the whole list along with it.
 */
public final class PlayDownloadedVideoListener implements View.OnClickListener {

    public final MediaAdapter adapter;
    /**
     * Index into MediaAdapter.videos, fixed at bind time. It picks the file whose type is checked
     * and is sent as "post".
     */
    public final int position;

    @Override
    public void onClick(View v) {

        // The copy keeps the order of MediaAdapter.videos, because position indexes into it.
        List<MediaFile> mediaFiles = new ArrayList<>();
        // The list is rebuilt on every click, so it reflects MediaAdapter.videos as it is at tap
        // time, not at bind time.
        for (int i = 0; i < MediaAdapter.videos.size(); i++) {
            MediaFile mediaFile = new MediaFile();

            mediaFile.name = MediaAdapter.videos.get(i).name;
            mediaFile.path = MediaAdapter.videos.get(i).path;
            // resolution carries the path as well.
            mediaFile.resolution = MediaAdapter.videos.get(i).path;
            mediaFiles.add(mediaFile);
        }


        // Only the tapped entry's file decides whether playback starts. The other entries are
        // copied without any type check.
        File file = new File(MediaAdapter.videos.get(position).path);
        Uri uri = Uri.fromFile(file);


        // The MIME type comes from the file URI's extension. An unrecognised extension, or none,
        // gives null, which shows only a toast.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));

        if (type == null) {
            Checks.showToast(adapter.context, adapter.context.getString(R.string.toast_badformat));
        } else {

            MusicService.fromVideo = false;

            Gson gson = new Gson();
            // The list travels as JSON in shared preferences under "MyObject". commit writes
            // synchronously, so the list is stored before the player starts.
            String json = gson.toJson(mediaFiles);

            Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
            // "post" is the start index into that list; this caller sets "iswp" to false.
            intent.putExtra("post", position);
            intent.putExtra("iswp", false);
            // The private preferences file "yourPrefsKey" holds one list at a time. Each launch
            // overwrites whatever an earlier launch stored under the same key.
            SharedPreferences sharedPreferences = adapter.context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("MyObject", json);
            editor.commit();
            ShareHelper.startActivityInPip(adapter.context, intent);
        }
    }

    public PlayDownloadedVideoListener(MediaAdapter adapter, int position, DeletableViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
    }
}
