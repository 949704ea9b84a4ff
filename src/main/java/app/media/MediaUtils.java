/*
 * The playlist helpers share one pattern: they read or write MediaStore.Audio.Playlists through
 * the ContentResolver, and they turn a null cursor or Uri into an empty list or -1. Creating a
 * playlist takes two calls: build the values from a name, then insert them. Songs are then
 * appended by id and numbered after the members already there. The four fragment fields are
 * process-wide slots that have no setter here.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.vallelia.allformat.R;

import java.io.File;
import java.util.ArrayList;

import app.download.StatusFragment;
import app.music.ui.MusicFragment;
import app.playlist.MainVideoFragment;
import app.share.ShareHelper;
import app.song.model.PlaylistInfo;
import app.theme.ui.ThemePickerFragmentAlt;

/** The main pager's four pages, and the audio playlists in MediaStore (list, find, create, add, share). */
public final class MediaUtils {
    /**
     * Static, so each field holds its fragment until it is overwritten.
     */
    public static MainVideoFragment mainVideoFragment;
    public static MusicFragment musicFragment;
    public static ThemePickerFragmentAlt themeFragment;
    public static StatusFragment statusFragment;

    /**
     * Cannot be instantiated; every member is static.
     */
    private MediaUtils() {
    }

    /** All audio playlists, newest first, each with its id, name and member count. */
    public static ArrayList<PlaylistInfo> loadPlaylists(Context context) {
        ArrayList<PlaylistInfo> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME},
                null, null, MediaStore.Audio.Playlists._ID + " DESC");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            PlaylistInfo playlist = new PlaylistInfo();
            playlist.id = cursor.getLong(0);
            playlist.name = cursor.getString(1);
            // One extra members query runs per playlist, used only for its row count, so the cost
            // grows with the number of playlists.
            Cursor members = resolver.query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.id),
                    new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null, null);
            if (members != null) {
                playlist.songCount = members.getCount();
                members.close();
            }
            list.add(playlist);
        }
        cursor.close();
        return list;
    }

    /** The id of the audio playlist with this name, or -1 when there is none. */
    public static long findPlaylistId(Context context, String name) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + "=?",
                new String[]{name}, null);
        // Stays -1 both when no row matches and when the query gives no cursor; when names are
        // duplicated, the first row returned wins.
        long id = -1L;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
            cursor.close();
        }
        return id;
    }

    /** findPlaylistId as text, for a "_id=?" argument. */
    public static String getAudioPlaylistId(Context context, String name) {
        // A missing playlist gives the text "-1".
        return String.valueOf(findPlaylistId(context, name));
    }

    public static ContentValues playlistValues(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, name);
        return values;
    }

    /** Inserts a playlist row; returns its id, or -1 when the insert fails. */
    public static long insertPlaylist(Context context, ContentValues values) {
        Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
        // parseId reads the trailing numeric segment of the returned Uri, so .../playlists/12
        // gives 12.
        return uri == null ? -1L : ContentUris.parseId(uri);
    }

    /** Appends the songs to the end of the playlist, in the given order; the playlists tab reloads on its next resume. */
    public static void addToPlaylist(Context context, long[] songIds, long playlistId) {
        ContentResolver resolver = context.getContentResolver();
        Uri membersUri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // base stays 0 when the members query gives no cursor, so numbering then starts at 1.
        int base = 0;
        Cursor cursor = resolver.query(membersUri, new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID}, null, null, null);
        if (cursor != null) {
            base = cursor.getCount();
            cursor.close();
        }
        ContentValues[] rows = new ContentValues[songIds.length];
        for (int i = 0; i < songIds.length; i++) {
            rows[i] = new ContentValues();
            // Play order continues after the existing members: with 3 already present and two ids
            // given, the new songs get 4 and 5.
            rows[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + i + 1);
            rows[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songIds[i]);
        }
        resolver.bulkInsert(membersUri, rows);
        ShareHelper.playlistsChanged = true;
    }

    /** Opens the share chooser for an audio file. */
    public static void shareFile(Context context, String path) {
        Uri uri;
        // Above API 23, a content Uri from the packageName.fileprovider authority is shared, with
        // read access granted by the flag below. Older versions pass a plain file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        } else {
            uri = Uri.parse("file://" + path);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share Song"));
    }
}
