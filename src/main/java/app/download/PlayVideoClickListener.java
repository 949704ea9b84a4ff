/*
 * Opens the tapped video in VideoPlayerActivity through ShareHelper.startActivityInPip. The whole
 * WpVideoAdapter.items list is handed over as JSON in shared preferences, and the tapped index is
 * passed as an intent extra.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.share.ShareHelper;
import com.google.gson.Gson;
import com.vallelia.allformat.Player.VideoPlayerActivity;
import com.vallelia.allformat.musicPlayer.service.MusicService;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final WpVideoAdapter adapter;
    public final int position;
    public PlayVideoClickListener(WpVideoAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        // Clears MusicService.fromVideo before the video player starts.
        MusicService.fromVideo=false;
        Gson gson = new Gson();
        String json = gson.toJson(WpVideoAdapter.items);

        Intent intent = new Intent(adapter.activity, VideoPlayerActivity.class);
        // post is the tapped index into the serialized list. iswp is set true for launches from
        // this list.
        intent.putExtra("post",position);
        intent.putExtra("iswp",true);

        SharedPreferences preferences = adapter.activity.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("MyObject", json);
        // commit writes synchronously, so the JSON is saved under MyObject before the activity is
        // started on the next line.
        editor.commit();

        ShareHelper.startActivityInPip(adapter.activity, intent);
    }
}
