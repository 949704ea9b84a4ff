/*
 * Loads one of three media lists off the UI thread, then shows it in the owning fragment. mode 0
 * reads picture rows for DownloadedImagesFragment, mode 1 reads video rows for
 * DownloadedMediaFragment, and any other mode lists status video files for WpVideoFragment.
 * doInBackground calls loadFiles, which fills the fragment's list fields. onPostExecute calls
 * showResults, which hides the progress bar, builds the adapter and switches between the grid and
 * the empty view. The fragment's list must not be read between these two steps.
 */
package app.download;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.DatabaseHolder;
import app.database.DownloadDao;
import app.database.SavedMediaItem;
import app.share.MediaFile;
import app.sort.SortComparator;
import app.saf.DocumentTrees;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.mainview.whatsapp.wp_dp.VIDDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class LoadMediaTask extends AsyncTask<Void, Void, Void> {

    /**
     * Every method switches on this value. The fragment's real class must match it, or the casts
     * throw ClassCastException.
     */
    public int mode;
    public final Fragment fragment;

    /**
     * Runs on the background thread and writes only data fields of the fragment and static fields,
     * never views.
     */
    public final void loadFiles() {
        switch (mode) {
            case 0: {
                DownloadedImagesFragment imagesFragment = (DownloadedImagesFragment) fragment;

                VIDDatabase db2 = (VIDDatabase) DatabaseHolder.getInstance(imagesFragment.getActivity()).database;
                DownloadDao downloadDao = db2.downloadDao();
                // Builds the query with Room's helpers instead of a DAO method. Picture rows are
                // those with show = 0, highest id first, and the 0 means there are no bind
                // arguments.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM WpDlData WHERE show = 0 ORDER BY id DESC", 0);
                // Throws if called inside a Room suspending transaction, where a blocking query is
                // not allowed.
                downloadDao.database.assertNotSuspendingTransaction();
                // Passing false keeps the cursor as returned instead of copying it into memory.
                Cursor cursor = DBUtil.query(downloadDao.database, query, false);
                List<SavedMediaItem> fetchedImages;
                try {
                    // Columns are looked up by name once, before the loop. A missing column
                    // throws, and the finally block still closes the cursor.
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int pathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int showColumn = CursorUtil.getColumnIndexOrThrow(cursor, "show");
                    // Sized to the row count, so adding rows never grows the list.
                    fetchedImages = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        SavedMediaItem item = new SavedMediaItem();
                        item.id = cursor.getInt(idColumn);
                        // The title column becomes the item's name, and nullable text is checked
                        // with isNull before it is read.
                        if (cursor.isNull(titleColumn)) {
                            item.name = null;
                        } else {
                            item.name = cursor.getString(titleColumn);
                        }
                        if (cursor.isNull(pathColumn)) {
                            item.path = null;
                        } else {
                            item.path = cursor.getString(pathColumn);
                        }
                        // type holds the show column, which is 0 for every row here because of the
                        // WHERE clause.
                        item.type = cursor.getInt(showColumn);
                        fetchedImages.add(item);
                    }
                } finally {
                    // Closes the cursor and returns the query to Room's pool even when reading a
                    // row throws.
                    cursor.close();
                    query.release();
                }

                // Only rows whose file still exists reach the fragment. A row whose file has
                // vanished is deleted from the database, so it stays gone on later loads. For
                // example, rows for a.jpg and b.jpg with b.jpg removed give a list of one and
                // leave one row.
                for (int i = 0; i < fetchedImages.size(); i++) {

                    if (new File(fetchedImages.get(i).path).exists()) {
                        imagesFragment.items.add(fetchedImages.get(i));
                    } else {
                        VIDDatabase db = (VIDDatabase) DatabaseHolder.getInstance(imagesFragment.getActivity()).database;
                        db.downloadDao().delete(fetchedImages.get(i));
                    }
                }
                break;
            }
            case 1: {
                DownloadedMediaFragment fragment = (DownloadedMediaFragment) this.fragment;

                // Starts from an empty list so items from an earlier run are not carried over.
                fragment.items = new ArrayList<>();
                VIDDatabase db = (VIDDatabase) DatabaseHolder.getInstance(fragment.getContext()).database;
                DownloadDao downloadDao = db.downloadDao();
                // The same read as mode 0, but for video rows, show = 1, highest id first.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM WpDlData WHERE show = 1 ORDER BY id DESC", 0);
                downloadDao.database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(downloadDao.database, query, false);
                List<SavedMediaItem> fetchedVideos;
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int pathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int showColumn = CursorUtil.getColumnIndexOrThrow(cursor, "show");
                    fetchedVideos = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        SavedMediaItem item = new SavedMediaItem();
                        item.id = cursor.getInt(idColumn);
                        if (cursor.isNull(titleColumn)) {
                            item.name = null;
                        } else {
                            item.name = cursor.getString(titleColumn);
                        }
                        if (cursor.isNull(pathColumn)) {
                            item.path = null;
                        } else {
                            item.path = cursor.getString(pathColumn);
                        }
                        item.type = cursor.getInt(showColumn);
                        fetchedVideos.add(item);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }

                // Uses the same existence filter as mode 0. Here the database used for deleting
                // comes from fragment.cachedContext instead of getContext, which returns null once
                // the fragment is detached.
                for (int i = 0; i < fetchedVideos.size(); i++) {

                    File file = new File(fetchedVideos.get(i).path);
                    if (file.exists())
                        fragment.items.add(fetchedVideos.get(i));
                    else {
                        db = (VIDDatabase) DatabaseHolder.getInstance(fragment.cachedContext).database;
                        db.downloadDao().delete(fetchedVideos.get(i));
                    }
                }
                break;
            }

            default:
                // Above SDK Q the status folder is listed through the document tree at
                // StatusFragment.statusTreeUri. On Q and below it is listed as plain files from a
                // fixed path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    ((WpVideoFragment) fragment).mediaFiles = new ArrayList<>();
                    // If no tree URI is stored, or opening it throws SecurityException,
                    // StatusPicFragment.treeDocument keeps its earlier value, which may be null.
                    if (StatusFragment.statusTreeUri != null) {

                        try {
                            StatusPicFragment.treeDocument = DocumentTrees.fromTreeUri(MainActivity.instance, StatusFragment.statusTreeUri);
                        } catch (SecurityException securityException) {

                        }
                    }
                    // When treeDocument is null, videos is not reassigned and still holds the list
                    // from any earlier load.
                    if (StatusPicFragment.treeDocument != null)
                        ((WpVideoFragment) fragment).videos= StatusPicFragment.treeDocument.listFiles();


                    if (((WpVideoFragment) fragment).videos != null) {
                        for (int i = 0; i < ((WpVideoFragment) fragment).videos.size(); i++) {
                            try {
                                // This is a substring test, so a name like clip.mp4.part also
                                // passes. An exception on one entry skips only that entry.
                                if (((WpVideoFragment) fragment).videos.get(i).name.contains(".mp4") && !((WpVideoFragment) fragment).videos.get(i).name.contains(".nomedia")) {
                                    MediaFile mediaFile = new MediaFile();
                                    // name is the last segment of the document URI's path, while
                                    // path and resolution both hold the full URI string, not a
                                    // file path.
                                    String fileName = new File(((WpVideoFragment) fragment).videos.get(i).getUri().getPath()).getName();
                                    mediaFile.name = fileName;

                                    String fullPath = ((WpVideoFragment) fragment).videos.get(i).getUri().toString();
                                    mediaFile.path = fullPath;
                                    mediaFile.resolution = ((WpVideoFragment) fragment).videos.get(i).getUri().toString();
                                    ((WpVideoFragment) fragment).mediaFiles.add(mediaFile);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                } else {
                    // Stored in the static WpVideoFragment.lastPath, then read back to open the
                    // folder.
                    String path =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
                    WpVideoFragment.lastPath = path;
                    File directory = new File(WpVideoFragment.lastPath);

                    ((WpVideoFragment) fragment).mediaFiles = new ArrayList<>();
                    // listFiles returns null when the folder is missing or unreadable, which
                    // leaves mediaFiles empty.
                    File[] files = directory.listFiles();

                    // Sorted by SortComparator before filtering, so mediaFiles keeps that order.
                    if (files != null)
                        Arrays.sort(files, new SortComparator(this, 2));
                    if (files != null) {
                        for (File file : files) {

                            // Keeps only plain files ending in .mp4 or .gif. This branch matches
                            // by suffix, while the tree branch matches .mp4 anywhere in the name.
                            if (!file.isDirectory() && (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif"))) {
                                MediaFile mediaFile = new MediaFile();
                                String fileName = file.getName();
                                mediaFile.name = fileName;
                                String fullPath = file.getAbsolutePath();
                                mediaFile.path = fullPath;
                                ((WpVideoFragment) fragment).mediaFiles.add(mediaFile);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs on the UI thread and reads the lists that loadFiles filled.
     */
    public final void showResults(Void result) {
        switch (mode) {
            case 0: {
                super.onPostExecute(result);
                DownloadedImagesFragment imagesFragment = (DownloadedImagesFragment) fragment;

                imagesFragment.progressBar.setVisibility(View.GONE);
                // An empty list shows the empty view and hides the grid. Otherwise a new
                // MediaAdapter wraps this run's list.
                if (imagesFragment.items.isEmpty()) {
                    imagesFragment.emptyView.setVisibility(View.VISIBLE);
                    imagesFragment.recyclerView.setVisibility(View.GONE);
                } else {

                    imagesFragment.emptyView.setVisibility(View.GONE);
                    imagesFragment.recyclerView.setVisibility(View.VISIBLE);

                    imagesFragment.recyclerView.setAdapter(new MediaAdapter(imagesFragment.getActivity(), imagesFragment.items));

                }
                break;
            }
            case 1: {
                super.onPostExecute(result);
                DownloadedMediaFragment fragment = (DownloadedMediaFragment) this.fragment;
                fragment.progressBar.setVisibility(View.GONE);

                // Treats a null list the same as an empty one.
                if (fragment.items == null || fragment.items.size() == 0) {
                    fragment.noDataLayout.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                } else {
                    fragment.noDataLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);


                    // This mode sets the layout manager on every non-empty load, while mode 0's
                    // fragment sets it once in onCreateView.
                    fragment.adapter = new MediaAdapter(fragment.getContext(), fragment.items);
                    fragment.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 2));
                    fragment.recyclerView.setAdapter(fragment.adapter);
                }
                break;
            }
            default: {
                super.onPostExecute(result);
                WpVideoFragment fragment = (WpVideoFragment) this.fragment;

                fragment.progressBar.setVisibility(View.GONE);
                // Both branches of loadFiles assign mediaFiles in this mode, so it is not null
                // here.
                if (!fragment.mediaFiles.isEmpty()) {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);

                    // The adapter and layout manager use MainActivity.instance as their context
                    // instead of the fragment's own. Span sizes come from GridSpanLookup.
                    fragment.adapter = new WpVideoAdapter(MainActivity.instance, fragment.mediaFiles);
                    fragment.layoutManager = new GridLayoutManager(MainActivity.instance, 2);
                    fragment.layoutManager.setSpanSizeLookup(new GridSpanLookup(this, 2));
                    fragment.recyclerView.setLayoutManager(fragment.layoutManager);
                    fragment.recyclerView.setAdapter(fragment.adapter);

                } else {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * The typed constructors tie each fragment class to a mode: images 0, downloaded media 1,
     * status videos 2. The general two-argument constructor accepts any pairing, and a wrong one
     * fails at the casts.
     */
    public LoadMediaTask(DownloadedImagesFragment fragment) {
        this(fragment, 0);
        mode = 0;
    }

    public LoadMediaTask(Fragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    public LoadMediaTask(DownloadedMediaFragment fragment) {
        this(fragment, 1);
        mode = 1;
    }

    public LoadMediaTask(WpVideoFragment fragment) {
        this(fragment, 2);
        mode = 2;
    }

    @Override
    public final Void doInBackground(Void[] params) {

        switch (mode) {
            case 0:
                loadFiles();
                break;
            case 1:
                loadFiles();
                break;
            default:
                loadFiles();
                break;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        switch (mode) {
            case 0:
                showResults(result);
                break;
            case 1:
                showResults(result);
                break;
            default:
                showResults(result);
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        // Mode 0 gets a new list here because loadFiles appends to it, while the grid's adapter
        // keeps the old one. Mode 1 gets a new list in loadFiles instead, and mode 2 shows no
        // progress at this point.
        switch (mode) {
            case 0:
                super.onPreExecute();
                DownloadedImagesFragment imagesFragment = (DownloadedImagesFragment) fragment;

                imagesFragment.items = new ArrayList<>();
                // Made visible on the UI thread before loading starts. showResults hides it again.
                imagesFragment.progressBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                super.onPreExecute();
                ((DownloadedMediaFragment) fragment).progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                super.onPreExecute();
                break;
        }
    }
}
