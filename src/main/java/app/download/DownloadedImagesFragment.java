/*
 * Shows saved picture downloads in a two-column grid. onCreateView finds the progress bar, empty
 * view and list, logs a load event to two analytics services, and starts a LoadMediaTask in mode
 * 0. That task fills items in the background, then sets the adapter and picks which view is
 * visible. onResume starts the task again only when ShareHelper.savedImagesChanged is set,
 * clearing the flag first so that one change causes one reload.
 */
package app.download;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.SavedMediaItem;
import app.share.ShareHelper;
import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;

public class DownloadedImagesFragment extends Fragment {

    public static AlertDialog dialog;
    public ProgressBar progressBar;
    public LinearLayout emptyView;
    /**
     * The task swaps in a fresh list before every load and appends to it on a background thread.
     * Read it only after the task has finished.
     */
    public ArrayList<SavedMediaItem> items = new ArrayList<>();
    public RecyclerView recyclerView;


    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_dlvideo_pic, viewGroup, false);

        this.emptyView = view.findViewById(R.id.tv_no);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.recyclerView = view.findViewById(R.id.pv_recyclerView);




        // The layout manager is set once here. The task only sets the adapter.
        recyclerView.setLayoutManager(
                new GridLayoutManager(
                        getActivity(), 2));
        Bundle bundle = new Bundle();
        MyApp.firebaseAnalytics.logEvent("Wp_DwImageLoad", bundle);
        YandexMetrica.reportEvent("Wp_DwImageLoad");
        (new LoadMediaTask(this)).execute(new Void[0]);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (ShareHelper.savedImagesChanged) {
            ShareHelper.savedImagesChanged = false;
            new LoadMediaTask(this).execute(new Void[0]);
        }
    }

}
