/*
 * Builds a two-column grid of status pictures for a WpPictureAdapter, or shows the empty panel
 * when none are found. Up to Q it lists a fixed status folder under external storage and keeps
 * names ending in jpg, png or jpeg. Above Q it lists the document tree granted through
 * StatusFragment.statusTreeUri and keeps every entry whose name contains neither .mp4 nor
 * .nomedia, and only this path sets each item's uri. The list is built once per view creation;
 * onResume only redraws it.
 */
package app.download;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.analytics.Analytics;
import app.entry.DocumentEntry;
import app.saf.DocumentTrees;
import app.tree.DocumentTree;

public class StatusPicFragment extends Fragment {
    public GridLayoutManager layoutManager;
    public WpPictureAdapter adapter;
    public static DocumentTree treeDocument;
    public RecyclerView recyclerView;
    public ArrayList items = new ArrayList<>();
    public LinearLayout noDataLayout;
    public ArrayList documentItems = new ArrayList<>();
    public static String statusPath;

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_video_pic,
                container, false);

        noDataLayout = view.findViewById(R.id.tv_no);
        recyclerView = view.findViewById(R.id.pv_recyclerView);

        // Two columns; GridSpanLookup decides per position how many of them an item takes.
        this.layoutManager = new GridLayoutManager(getActivity(), 2);
        this.layoutManager.setSpanSizeLookup(new GridSpanLookup(this, 0));
        recyclerView.setLayoutManager(this.layoutManager);

        Analytics.logEvent(MyApp.firebaseAnalytics, "Wp_LoadWPImage", "Wp_LoadWPImage");

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            items = new ArrayList<>();

            //Try Catch To Avoid SecurityException
            if (StatusFragment.statusTreeUri != null) {
                // If fromTreeUri throws SecurityException it is swallowed; because treeDocument is
                // static, a tree kept from an earlier view creation is then listed instead, and
                // with none the list stays empty.
                try {
                    StatusPicFragment.treeDocument = DocumentTrees.fromTreeUri(MainActivity.instance, StatusFragment.statusTreeUri);
                } catch (SecurityException e) {
                }

                if (treeDocument != null) {
                    this.documentItems = treeDocument.listFiles();
                }
            }

            for (int i = 0; i < documentItems.size(); i++) {
                try {
                    String displayName = ((DocumentEntry) documentItems.get(i)).name;
                    Objects.requireNonNull(displayName);

                    // Filtering is by substring, not extension: clip.mp4.jpg is dropped, while any
                    // other type, not only pictures, is kept.
                    boolean contains = displayName.contains(".mp4");
                    if (!contains) {
                        String checkName = ((DocumentEntry) documentItems.get(i)).name;
                        Objects.requireNonNull(checkName);

                        boolean contains2 = checkName.contains(".nomedia");
                        if (!contains2) {
                            final MediaItem mediaItem = new MediaItem();
                            mediaItem.path =
                                    ((DocumentEntry) documentItems.get(i)).getUri().toString();

                            mediaItem.uri =
                                    ((DocumentEntry) documentItems.get(i)).getUri();

                            // The name is the last segment of the URI's path rather than the
                            // display name read above.
                            final String path = mediaItem.uri.getPath();
                            mediaItem.name = new File(path).getName();
                            items.add(mediaItem);
                        }
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(MainActivity.instance, R.string.error_contact_dev,
                            Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            StatusPicFragment.statusPath =
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
            final File parent = new File(StatusPicFragment.statusPath);
            final ArrayList<MediaItem> statusItems = new ArrayList<MediaItem>();
            // listFiles returns null when the folder is missing or unreadable, which leaves the
            // list empty and shows the no-data panel.
            final File[] listFiles = parent.listFiles();

            if (listFiles != null) {
                for (final File status : listFiles) {
                    // Only these six exact suffixes pass, so mixed case such as .Jpg is skipped.
                    if (status.getName().endsWith(".jpg") ||
                            status.getName().endsWith(".JPG") ||
                            status.getName().endsWith(".png") ||
                            status.getName().endsWith(".PNG") ||
                            status.getName().endsWith(".jpeg") ||
                            status.getName().endsWith(".JPEG")) {
                        if (!statusItems.contains(status)) {
                            final MediaItem statusItem = new MediaItem();
                            statusItem.path = status.getAbsolutePath();
                            statusItem.name = status.getName();
                            statusItems.add(statusItem);
                        }
                    }
                }
            }
            items = statusItems;
        }

        // The adapter is created only when something was found; with no items it stays null and
        // onResume does nothing.
        if (items.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            this.adapter = new WpPictureAdapter(MainActivity.instance, items);
            recyclerView.setAdapter(this.adapter);
        }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Redraws rows from the existing list; files added or removed since the view was created
        // are not picked up here.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
