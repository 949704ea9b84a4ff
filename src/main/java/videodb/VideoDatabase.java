/*
 * SQLite store, file VIDdb at schema version 1, for a recent-videos list and named playlists of
 * videos, kept in the Recent, Playlist and PlaylistVideo tables that onCreate builds. Writers open
 * the writable database, insert or delete, and close it; readers walk a cursor and rebuild
 * MediaFile or PlaylistItem objects. The video readers and pruneMissingVideos check each stored
 * path on disk and delete rows whose file no longer exists, so they report only files that are
 * present. PlaylistVideo rows point to their playlist through fid, the Playlist id exposed by
 * getPlaylistId and getPlaylists.
 */
package videodb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.share.MediaFile;
import app.share.PlaylistItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.analytics.Analytics;

public final class VideoDatabase
extends SQLiteOpenHelper {

	public VideoDatabase(Context context) {
		super(context, "VIDdb", null, 1);
	}

	/**
	 * videoId is matched against vid and playlistId against fid; every matching row is deleted.
	 */
	public final void removeVideoFromPlaylist(int videoId, int playlistId) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Ids are bound as strings through the selection arguments; no match simply deletes zero
		// rows.
		db.delete("PlaylistVideo", "vid = ? and fid = ?", new String[]{String.valueOf(videoId), String.valueOf(playlistId)});
		db.close();
	}

	public final void removeRecent(int videoId) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every Recent row for this video id; getRecentVideos also calls this when a
		// recent file has vanished.
		db.delete("Recent", "vid = ?", new String[]{String.valueOf(videoId)});
		db.close();
	}

	public final ArrayList<PlaylistItem> getPlaylists() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<PlaylistItem> playlists = new ArrayList<>();
		// An empty Playlist table yields an empty list, not null.
		Cursor cursor = db.rawQuery("SELECT * FROM Playlist", null);
		while (cursor.moveToNext()) {
			PlaylistItem playlist = new PlaylistItem();
			playlist.id = cursor.getInt(cursor.getColumnIndex("id"));
			playlist.name = cursor.getString(cursor.getColumnIndex("name"));
			playlists.add(playlist);
		}
		cursor.close();
		return playlists;
	}

	public final int getPlaylistId(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		// name is UNIQUE in Playlist, so at most one row matches; -1 means no playlist has that
		// name.
		Cursor cursor = db.rawQuery("SELECT * FROM Playlist WHERE name= ?", new String[]{name}, null);
		if (cursor == null) {
			return -1;
		}
		if (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			cursor.close();
			return id;
		}
		cursor.close();
		return -1;
	}

	public final String getLastVideoPath(int playlistId) {
		SQLiteDatabase db = this.getWritableDatabase();
		// ORDER BY id DESC LIMIT 1 picks the highest autoincrement id, the video added last to
		// that playlist; null when the playlist has no rows.
		Cursor cursor = db.rawQuery("SELECT * FROM PlaylistVideo WHERE fid = " + playlistId + " ORDER BY id DESC LIMIT 1", null);
		if (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex("vpath"));
			cursor.close();
			return path;
		}
		cursor.close();
		return null;
	}

	public final ArrayList<MediaFile> getPlaylistVideos(int playlistId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<MediaFile> videos = new ArrayList<>();
		Cursor cursor = db.rawQuery("select * from PlaylistVideo where fid = " + playlistId, null);
		cursor.getCount();
		while (cursor.moveToNext()) {
			int videoId = cursor.getInt(cursor.getColumnIndex("vid"));
			String name = cursor.getString(cursor.getColumnIndex("vtitle"));
			String path = cursor.getString(cursor.getColumnIndex("vpath"));
			// Column names differ from the MediaFile fields; they are read back with the mapping
			// addPlaylistVideo writes.
			long dateModified = cursor.getLong(cursor.getColumnIndex("vdur"));
			String folder = cursor.getString(cursor.getColumnIndex("vfname"));
			long size = cursor.getLong(cursor.getColumnIndex("size"));
			String uri = cursor.getString(cursor.getColumnIndex("resolution"));
			String durationText = cursor.getString(cursor.getColumnIndex("curDur"));
			String thumbnail = cursor.getString(cursor.getColumnIndex("vdat"));
			String resolution = cursor.getString(cursor.getColumnIndex("vuri"));
			int rowId = cursor.getInt(cursor.getColumnIndex("id"));
			File file = new File(path);
			// A row whose path no longer exists is left out and deleted by its own row id.
			if (file.exists()) {
				// curDur comes back as text; a null or non-numeric value makes Long.parseLong
				// throw NumberFormatException.
				long duration = Long.parseLong(durationText);
				videos.add(new MediaFile(videoId, name, path, dateModified, folder, size, uri, duration, thumbnail, resolution));
				continue;
			}
			db = this.getWritableDatabase();
			db.delete("PlaylistVideo", "id = ?", new String[]{String.valueOf(rowId)});
			db.close();
		}
		cursor.close();
		// Reverses the cursor order, so with rows read by ascending id the most recently added
		// video comes first.
		Collections.reverse(videos);
		return videos;
	}

	/**
	 * Deletes rows of playlist playlistId whose file is gone and returns how many remain, e.g. 5
	 * rows with 2 missing files returns 3.
	 */
	public final int pruneMissingVideos(int playlistId) {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from PlaylistVideo where fid = " + playlistId, null);
		cursor.getCount();
		while (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex("vpath"));
			int rowId = cursor.getInt(cursor.getColumnIndex("id"));
			File file = new File(path);
			// Existing files are kept; for a missing one the row is deleted by its id through a
			// fresh writable handle.
			if (file.exists()) continue;
			SQLiteDatabase deleteDb = this.getWritableDatabase();
			deleteDb.delete("PlaylistVideo", "id = ?", new String[]{String.valueOf(rowId)});
			deleteDb.close();
		}
		cursor.close();
		db.close();
		// Queried again after the deletes, so getCount gives only the rows left, 0 for an empty or
		// unknown playlist.
		db = this.getWritableDatabase();
		cursor = db.rawQuery("select * from PlaylistVideo where fid = " + playlistId, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	public final ArrayList<MediaFile> getRecentVideos() {
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<MediaFile> videos = new ArrayList<>();
		// ORDER BY id DESC puts the latest Recent rows first.
		Cursor cursor = db.rawQuery("SELECT * FROM Recent ORDER BY id DESC", null);
		cursor.getCount();
		while (cursor.moveToNext()) {
			int videoId = cursor.getInt(cursor.getColumnIndex("vid"));
			String name = cursor.getString(cursor.getColumnIndex("vtitle"));
			String path = cursor.getString(cursor.getColumnIndex("vpath"));
			long duration = cursor.getLong(cursor.getColumnIndex("vdur"));
			String folder = cursor.getString(cursor.getColumnIndex("vfname"));
			long size = cursor.getLong(cursor.getColumnIndex("size"));
			String uri = cursor.getString(cursor.getColumnIndex("resolution"));
			String positionText = cursor.getString(cursor.getColumnIndex("curDur"));
			String thumbnail = cursor.getString(cursor.getColumnIndex("vdat"));
			String resolution = cursor.getString(cursor.getColumnIndex("vuri"));
			File file = new File(path);
			if (file.exists()) {
				// Throws NumberFormatException if curDur is null or not numeric.
				long lastPosition = Long.parseLong(positionText);
				// vdur holds the total duration and curDur the watched position (saveRecent).
				MediaFile recent = new MediaFile(videoId, name, path, duration, folder, size, uri, duration, thumbnail, resolution);
				recent.lastPosition = lastPosition;
				videos.add(recent);
				continue;
			}
			// A vanished file drops every Recent row for this video id, not just the current one,
			// and the item is left out of the result.
			this.removeRecent(videoId);
		}
		cursor.close();
		return videos;
	}

	/**
	 * True when playlist playlistId holds at least one row for video videoId.
	 */
	public final boolean isVideoInPlaylist(int videoId, int playlistId) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The query text is assembled by Analytics.buildQuery from these pieces and both ids.
		Cursor cursor = db.rawQuery(Analytics.buildQuery("SELECT * FROM PlaylistVideo WHERE vid='", videoId, "' AND fid = ", playlistId), null);
		if (cursor == null) {
			return false;
		}
		if (cursor.moveToNext()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	public final boolean playlistExists(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Same lookup as getPlaylistId, reduced to whether a row with this name exists.
		Cursor cursor = db.rawQuery("SELECT * FROM Playlist WHERE name= ?", new String[]{name}, null);
		if (cursor == null) {
			return false;
		}
		if (cursor.moveToNext()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}

	public final void addPlaylist(String name) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", name);
		// insert returns -1 instead of throwing when the name is a duplicate or null, and that
		// result is not checked, so adding an existing name leaves the table unchanged.
		db.insert("Playlist", null, contentValues);
		db.close();
	}

	/**
	 * playlistId is stored as fid, the id of the owning Playlist row.
	 */
	public final void addPlaylistVideo(MediaFile videoItem, int playlistId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("vid", videoItem.id);
		contentValues.put("vtitle", videoItem.name);
		contentValues.put("vpath", videoItem.path);
		// Mapping the readers rely on: dateModified goes into vdur, duration into curDur, uri into
		// resolution, and resolution, as text, into vuri.
		contentValues.put("vdur", videoItem.dateModified);
		contentValues.put("vfname", videoItem.folder);
		contentValues.put("size", videoItem.size);
		contentValues.put("resolution", videoItem.uri);
		contentValues.put("curDur", videoItem.duration);
		contentValues.put("vdat", videoItem.thumbnail);
		contentValues.put("vuri", String.valueOf(videoItem.resolution));
		// fid is NOT NULL, and the schema declares it a foreign key to Playlist(id).
		contentValues.put("fid", playlistId);
		db.insert("PlaylistVideo", null, contentValues);
		db.close();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Runs when VIDdb is first created; Recent and PlaylistVideo share the same video columns,
		// and PlaylistVideo adds fid.
		if (db != null) {
			db.execSQL("CREATE TABLE Recent(id INTEGER PRIMARY KEY AUTOINCREMENT, vid INTEGER, vtitle TEXT, vpath TEXT, vdur TEXT, vfname TEXT, size TEXT,resolution TEXT,curDur INTEGER,  vdat TEXT, vuri TEXT)");
		}
		if (db != null) {
			// UNIQUE on name lets getPlaylistId and playlistExists treat a name as a key.
			db.execSQL("CREATE TABLE Playlist(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL UNIQUE)");
		}
		if (db != null) {
			db.execSQL("CREATE TABLE PlaylistVideo(id INTEGER PRIMARY KEY AUTOINCREMENT, vid INTEGER, vtitle TEXT, vpath TEXT, vdur TEXT, vfname TEXT, size TEXT,resolution TEXT,curDur INTEGER,  vdat TEXT, vuri TEXT,fid INTEGER  NOT NULL, FOREIGN KEY (fid) REFERENCES Playlist(id))");
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
