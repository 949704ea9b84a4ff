/*
 * Shows a screen whose layout holds a list, a progress bar and an empty-state panel, and starts a
 * LoadMediaTask with this fragment whenever that content must be rebuilt. That happens once when
 * the view is created and again on resume, but only after ShareHelper.savedVideosChanged has been
 * raised elsewhere. Each start first logs the same event to both analytics libraries.
 */
package app.download;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.MyApp;
import com.vallelia.allformat.R;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;

import app.share.ShareHelper;

public class DownloadedMediaFragment extends Fragment {
    public MediaAdapter adapter;
    public Context cachedContext;
    public RecyclerView recyclerView;
    public static AlertDialog dialog;
    public List items = new ArrayList<>();
    public LinearLayout noDataLayout;
    public ProgressBar progressBar;
    public View rootView;

    /**
     * Caches the first non-null context from the base class; while it is still null, each call
     * asks the base class again.
     */
    public final Context getContext() {
        if (cachedContext == null) {
            cachedContext = super.getContext();
        }
        return cachedContext;
    }

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        rootView = layoutInflater.inflate(R.layout.frg_dlvideo_pic,
                viewGroup, false);

        recyclerView = rootView.findViewById(R.id.pv_recyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);
        noDataLayout = rootView.findViewById(R.id.tv_no);

        Bundle bundle2 = new Bundle();
        MyApp.firebaseAnalytics.logEvent("Wp_DwVideoLoad", bundle2);
        YandexMetrica.reportEvent("Wp_DwVideoLoad");

        // Started only after the three views are looked up, so they are already set on this
        // fragment when the task receives it.
        new LoadMediaTask(this).execute(new Void[0]);

        return rootView;
    }

    public final void onDestroy() {
        super.onDestroy();
    }

    public final void onResume() {
        super.onResume();
        {
            if (ShareHelper.savedVideosChanged) {
                // Cleared before the reload so one change causes one reload, not one per later
                // resume.
                ShareHelper.savedVideosChanged = false;
                Bundle bundle2 = new Bundle();
                MyApp.firebaseAnalytics.logEvent("Wp_DwVideoLoad", bundle2);
                YandexMetrica.reportEvent("Wp_DwVideoLoad");

                new LoadMediaTask(this).execute(new Void[0]);
            }
        }
    }

    public final void onStart() {
        super.onStart();
    }
}
