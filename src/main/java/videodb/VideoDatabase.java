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

/**
 * Keeps recent videos, named playlists and each playlist's videos in the SQLite file VIDdb.
 */
public final class VideoDatabase
extends SQLiteOpenHelper {

	public VideoDatabase(Context context) {
		// onUpgrade is empty, so raising this version changes no table.
		super(context, "VIDdb", null, 1);
	}

	/**
	 * n is matched against vid and n2 against fid; every matching row is deleted.
	 */
	public final void removeVideoFromPlaylist(int n, int n2) {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		sQLiteDatabase.delete("PlaylistVideo", "vid = ? and fid = ?", new String[]{String.valueOf(n), String.valueOf(n2)});
		sQLiteDatabase.close();
	}

	/**
	 * Deletes every Recent row for this video id, not just one entry.
	 */
	public final void removeRecent(int n) {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		sQLiteDatabase.delete("Recent", "vid = ?", new String[]{String.valueOf(n)});
		sQLiteDatabase.close();
	}

	/**
	 * Returns an empty list when no playlist exists.
	 */
	public final ArrayList<PlaylistItem> getPlaylists() {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		ArrayList arrayList = new ArrayList();
		Cursor cursor = sQLiteDatabase.rawQuery("SELECT * FROM Playlist", null);
		while (cursor.moveToNext()) {
			PlaylistItem musicItem = new PlaylistItem();
			musicItem.id = cursor.getInt(cursor.getColumnIndex("id"));
			musicItem.name = cursor.getString(cursor.getColumnIndex("name"));
			arrayList.add(musicItem);
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Returns -1 when no playlist has this exact name; the UNIQUE name column allows at most one
	 * match.
	 */
	public final int getPlaylistId(String string) {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		Cursor cursor = sQLiteDatabase.rawQuery("SELECT * FROM Playlist WHERE name= ?", new String[]{string}, null);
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

	/**
	 * Ids autoincrement, so the highest id is the video added last; returns null for an empty
	 * playlist.
	 */
	public final String getLastVideoPath(int n) {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		Cursor cursor = sQLiteDatabase.rawQuery("SELECT * FROM PlaylistVideo WHERE fid = " + n + " ORDER BY id DESC LIMIT 1", null);
		if (cursor.moveToNext()) {
			String path = cursor.getString(cursor.getColumnIndex("vpath"));
			cursor.close();
			return path;
		}
		cursor.close();
		return null;
	}

	/**
	 * Returns the playlist's videos whose files still exist, newest added first, and deletes rows
	 * whose file is gone.
	 */
	public final ArrayList<MediaFile> getPlaylistVideos(int n) {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		ArrayList arrayList = new ArrayList();
		Cursor cursor = sQLiteDatabase.rawQuery("select * from PlaylistVideo where fid = " + n, null);
		cursor.getCount();
		while (cursor.moveToNext()) {
			int n2 = cursor.getInt(cursor.getColumnIndex("vid"));
			String string = cursor.getString(cursor.getColumnIndex("vtitle"));
			String string2 = cursor.getString(cursor.getColumnIndex("vpath"));
			long l = cursor.getLong(cursor.getColumnIndex("vdur"));
			String string3 = cursor.getString(cursor.getColumnIndex("vfname"));
			long l2 = cursor.getLong(cursor.getColumnIndex("size"));
			String string4 = cursor.getString(cursor.getColumnIndex("resolution"));
			String string5 = cursor.getString(cursor.getColumnIndex("curDur"));
			String string6 = cursor.getString(cursor.getColumnIndex("vdat"));
			String string7 = cursor.getString(cursor.getColumnIndex("vuri"));
			int n3 = cursor.getInt(cursor.getColumnIndex("id"));
			File file = new File(string2);
			if (file.exists()) {
				// curDur must hold a decimal long; null or other text throws
				// NumberFormatException.
				long l3 = Long.parseLong(string5);
				arrayList.add(new MediaFile(n2, string, string2, l, string3, l2, string4, l3, string6, string7));
				continue;
			}
			sQLiteDatabase = this.getWritableDatabase();
			sQLiteDatabase.delete("PlaylistVideo", "id = ?", new String[]{String.valueOf(n3)});
			sQLiteDatabase.close();
		}
		cursor.close();
		// Rows arrive in ascending id order, so reversing puts the last added video first.
		Collections.reverse(arrayList);
		return arrayList;
	}

	/**
	 * Deletes rows of playlist n whose file is gone and returns how many remain, e.g. 5 rows with
	 * 2 missing files returns 3.
	 */
	public final int pruneMissingVideos(int n) {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		Cursor cursor = sQLiteDatabase.rawQuery("select * from PlaylistVideo where fid = " + n, null);
		cursor.getCount();
		while (cursor.moveToNext()) {
			String string = cursor.getString(cursor.getColumnIndex("vpath"));
			int n2 = cursor.getInt(cursor.getColumnIndex("id"));
			File file = new File(string);
			if (file.exists()) continue;
			SQLiteDatabase sQLiteDatabase2 = this.getWritableDatabase();
			sQLiteDatabase2.delete("PlaylistVideo", "id = ?", new String[]{String.valueOf(n2)});
			sQLiteDatabase2.close();
		}
		cursor.close();
		sQLiteDatabase.close();
		// A fresh query is counted so the deletions above are reflected.
		sQLiteDatabase = this.getWritableDatabase();
		cursor = sQLiteDatabase.rawQuery("select * from PlaylistVideo where fid = " + n, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Newest first by id; a missing file removes every Recent row with that video id.
	 */
	public final ArrayList<MediaFile> getRecentVideos() {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		ArrayList arrayList = new ArrayList();
		Cursor cursor = sQLiteDatabase.rawQuery("SELECT * FROM Recent ORDER BY id DESC", null);
		cursor.getCount();
		while (cursor.moveToNext()) {
			int n = cursor.getInt(cursor.getColumnIndex("vid"));
			String string = cursor.getString(cursor.getColumnIndex("vtitle"));
			String string2 = cursor.getString(cursor.getColumnIndex("vpath"));
			long l = cursor.getLong(cursor.getColumnIndex("vdur"));
			String string3 = cursor.getString(cursor.getColumnIndex("vfname"));
			long l2 = cursor.getLong(cursor.getColumnIndex("size"));
			String string4 = cursor.getString(cursor.getColumnIndex("resolution"));
			String string5 = cursor.getString(cursor.getColumnIndex("curDur"));
			String string6 = cursor.getString(cursor.getColumnIndex("vdat"));
			String string7 = cursor.getString(cursor.getColumnIndex("vuri"));
			File file = new File(string2);
			if (file.exists()) {
				long l3 = Long.parseLong(string5);
				// vdur holds the total duration and curDur the watched position (saveRecent).
				MediaFile recent = new MediaFile(n, string, string2, l, string3, l2, string4, l, string6, string7);
				recent.lastPosition = l3;
				arrayList.add(recent);
				continue;
			}
			this.removeRecent(n);
		}
		cursor.close();
		return arrayList;
	}

	/**
	 * True when playlist n2 holds at least one row for video n.
	 */
	public final boolean isVideoInPlaylist(int n, int n2) {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		Cursor cursor = sQLiteDatabase.rawQuery(Analytics.buildQuery("SELECT * FROM PlaylistVideo WHERE vid='", n, "' AND fid = ", n2), null);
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

	/**
	 * True only for an exact match on an existing name.
	 */
	public final boolean playlistExists(String string) {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		Cursor cursor = sQLiteDatabase.rawQuery("SELECT * FROM Playlist WHERE name= ?", new String[]{string}, null);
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

	/**
	 * Name is UNIQUE NOT NULL; insert returns -1 instead of throwing on a duplicate or null name.
	 */
	public final void addPlaylist(String string) {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", string);
		sQLiteDatabase.insert("Playlist", null, contentValues);
		sQLiteDatabase.close();
	}

	/**
	 * n is stored as fid, the id of the owning Playlist row.
	 */
	public final void addPlaylistVideo(MediaFile videoItem, int n) {
		SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("vid", videoItem.id);
		contentValues.put("vtitle", videoItem.name);
		contentValues.put("vpath", videoItem.path);
		contentValues.put("vdur", videoItem.dateModified);
		contentValues.put("vfname", videoItem.folder);
		long l = videoItem.size;
		contentValues.put("size", l);
		contentValues.put("resolution", videoItem.uri);
		contentValues.put("curDur", videoItem.duration);
		contentValues.put("vdat", videoItem.thumbnail);
		contentValues.put("vuri", String.valueOf(videoItem.resolution));
		contentValues.put("fid", n);
		sQLiteDatabase.insert("PlaylistVideo", null, contentValues);
		sQLiteDatabase.close();
	}

	@Override
	public final void onCreate(SQLiteDatabase sQLiteDatabase) {
		if (sQLiteDatabase != null) {
			// Recent and PlaylistVideo share the same video columns; curDur is read back as text
			// and parsed.
			sQLiteDatabase.execSQL("CREATE TABLE Recent(id INTEGER PRIMARY KEY AUTOINCREMENT, vid INTEGER, vtitle TEXT, vpath TEXT, vdur TEXT, vfname TEXT, size TEXT,resolution TEXT,curDur INTEGER,  vdat TEXT, vuri TEXT)");
		}
		if (sQLiteDatabase != null) {
			// The UNIQUE name lets a name stand for a single playlist id.
			sQLiteDatabase.execSQL("CREATE TABLE Playlist(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL UNIQUE)");
		}
		if (sQLiteDatabase != null) {
			sQLiteDatabase.execSQL("CREATE TABLE PlaylistVideo(id INTEGER PRIMARY KEY AUTOINCREMENT, vid INTEGER, vtitle TEXT, vpath TEXT, vdur TEXT, vfname TEXT, size TEXT,resolution TEXT,curDur INTEGER,  vdat TEXT, vuri TEXT,fid INTEGER  NOT NULL, FOREIGN KEY (fid) REFERENCES Playlist(id))");
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int n, int n2) {
	}
}
