/*
 * Shows recently played videos from VideoDatabase in a vertical list, with a progress bar and a
 * footer for the empty case. onCreateView looks up three required child views one after another,
 * then stores a database instance in a field so onResume can reuse it. On resume, a set
 * ShareHelper.recentChanged flag is cleared, the list is queried again, and the rows are reset
 * through resetItems. updateEmptyState runs after each load and chooses between the footer and the
 * list.
 */
package app.folder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallelia.allformat.MyApp
import com.vallelia.allformat.R
import com.vallelia.allformat.activity.SettingActivity
import com.yandex.metrica.YandexMetrica

import adapter.MediaListAdapter
import app.binding.ProgressListBinding
import app.share.MediaFile
import app.share.ShareHelper
import androidx.viewbinding.ViewBindings
import videodb.VideoDatabase

import java.util.ArrayList

class RecentFragment : Fragment() {

    /**
     * Built only once all three child lookups succeed; every other member that touches binding
     * needs onCreateView to have returned.
     */
    private lateinit var binding: ProgressListBinding
    @JvmField
    var adapter: MediaListAdapter?=null

    /**
     * Replaced by each database query; updateEmptyState reads this field to decide which view
     * shows.
     */
    @JvmField
    var recentItems = ArrayList<MediaFile>()
    /**
     * Null until onCreateView; while it is null, onResume skips the query but still resets the
     * adapter with the current list.
     */
    @JvmField
    var database: VideoDatabase? = null

    companion object {
        const val REQUEST_CODE_SETTING = 101
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        menu.clear() // Clear any existing menu items
        inflater.inflate(R.menu.main_menu2, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.recent_fargment, container, false)
        // Tracks which view is missing for the error message
        var missingId = R.id.pro
        val progressBar = ViewBindings.findChildViewById(view, R.id.pro) as ProgressBar?
        if (progressBar != null) {
            missingId = R.id.rvRecent
            val recyclerView = ViewBindings.findChildViewById(view, R.id.rvRecent) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.tvnodata
                val noDataLayout = ViewBindings.findChildViewById(view, R.id.tvnodata) as LinearLayout?
                if (noDataLayout != null) {
                    // The cast throws ClassCastException if the root of recent_fargment is not a
                    // RelativeLayout.
                    binding = ProgressListBinding(view as RelativeLayout, progressBar, recyclerView, noDataLayout, 2)
                    setHasOptionsMenu(true)

                    (activity as AppCompatActivity).supportActionBar!!.show()
                    MyApp.firebaseAnalytics!!.logEvent("Video_LoadRecent", Bundle())
                    YandexMetrica.reportEvent("Video_LoadRecent")


                    database = VideoDatabase(requireActivity())
                    recentItems = (database as VideoDatabase).recentVideos

                    // Unlike the playlist tab, the list is given to the adapter when it is built
                    // rather than later.
                    adapter = MediaListAdapter(requireActivity(), recentItems, RecentTabHolder(this))
                    binding.listView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    binding.listView.adapter = adapter
                    // Called after the adapter is attached, so the footer or the list shows
                    // straight away and the loading bar is hidden.
                    updateEmptyState()

                    return binding.rootLayout
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.menu_setting) {
            // The result goes to the hosting activity's onActivityResult, because the activity
            // starts SettingActivity.
            requireActivity().startActivityForResult(Intent(requireActivity(), SettingActivity::class.java), REQUEST_CODE_SETTING)

            // Handle settings menu item click
            return true
        }


        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reload when the shared flag signals a change to the recent list
        if (ShareHelper.recentChanged) {
            ShareHelper.recentChanged = false
            if (database != null) {
                recentItems = (database as VideoDatabase).recentVideos
            }
            // The safe call does nothing if the view was never created.
            adapter?.resetItems(recentItems)
            updateEmptyState()
        }
    }


    /**
     * Example: with 0 recent items the footer becomes VISIBLE; with 3 it becomes GONE. Needs
     * binding to be set, so it must not run before onCreateView.
     */
    fun updateEmptyState() {
        if (recentItems.isEmpty()) {
            binding.footerLayout.visibility = View.VISIBLE
        } else {
            binding.footerLayout.visibility = View.GONE
        }

        // Hidden in both branches; nothing shown here ever makes the loading bar visible again.
        binding.loadingBar.visibility = View.GONE
    }
}
