/*
 * Shows status videos in a two-column grid, with a spinner while they load. onCreateView attaches
 * a GridSpanLookup of type 1, so spans are read from this fragment's layoutManager and adapter. It
 * then logs a load event to Firebase and Yandex and starts a LoadMediaTask on this fragment.
 * onResume redraws the grid only once the adapter field holds an adapter.
 */
package app.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;
import com.yandex.metrica.YandexMetrica;

import app.entry.DocumentEntry;

import java.util.ArrayList;

public class WpVideoFragment extends Fragment {
    public RecyclerView recyclerView;

    public WpVideoAdapter adapter;
    public GridLayoutManager layoutManager;
    public LinearLayout emptyView;
    public ProgressBar progressBar;
    public ArrayList mediaFiles = new ArrayList<>();
    public ArrayList<DocumentEntry> videos = new ArrayList<>();
    public static String lastPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_video_pic, container, false);
        emptyView = rootView.findViewById(R.id.tv_no);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.pv_recyclerView);
        // Span count 2 is the case GridSpanLookup handles; with any other count it returns 0 for
        // every row.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // Type 1 makes the lookup cast its owner to WpVideoFragment.
        layoutManager.setSpanSizeLookup(new GridSpanLookup(this, 1));
        recyclerView.setLayoutManager(layoutManager);
        // The spinner shows while media loads.
        progressBar.setVisibility(View.VISIBLE);


        //埋点
        Bundle b = new Bundle();
        MyApp.firebaseAnalytics.logEvent("Wp_LoadWPVideo", b);
        YandexMetrica.reportEvent("Wp_LoadWPVideo");
        // Started after the layout manager and lookup are set, because the lookup reads them
        // during layout.
        new LoadMediaTask(this).execute();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return so list changes made elsewhere, such as saves, show up.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
