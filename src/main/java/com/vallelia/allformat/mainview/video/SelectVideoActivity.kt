/*
 * Multi-select screen for videos handed over as JSON in SharedPreferences. onCreate decodes the
 * list, clears the stored selected flags, preselects the row named by "post" and wires the
 * buttons. selectAll and updateSelectionUi keep selectedVideos, each MediaFile's flag and
 * allSelected in step. Play rewrites the same preference key with only the selection and opens the
 * video player at index 0. Add-to-playlist opens a picker over VideoDatabase playlists, and delete
 * opens a confirmation whose OK goes to ClickDispatcher kind 10.
 */
package com.vallelia.allformat.mainview.video

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.MediaListAdapter
import app.binding.DialogBinding
import app.language.BaseThemeActivity
import app.language.MultiActionClickListener
import app.playlist.PlaylistAddCallback
import app.playlist.SelectVideoHolder
import app.share.MediaFile
import app.share.ShareHelper
import app.ui.click.ClickDispatcher
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.R
import videodb.VideoDatabase
import java.io.File

/**
 * Multi-select over the list the caller stored as JSON under "yourPrefsKey"/"MyObject"; the row at
 * extra "post" starts selected. The selection can be played, added to a playlist or deleted.
 */
class SelectVideoActivity : BaseThemeActivity() {
    companion object {
        const val DEFAULT_SORT = 0
    }

    /**
     * A hand-built holder for the four views this class updates again; the other views are looked
     * up once in onCreate.
     */
    class Binding(val titleText: TextView, val unselectAllButton: View, val selectAllButton: View, val progressBar: ProgressBar)

    private lateinit var binding: Binding
    var selectlist = ArrayList<MediaFile>()
    @JvmField
    var selectedVideos = ArrayList<MediaFile>()
    /**
     * Recomputed by updateSelectionUi and reset by onFilesDeleted.
     */
    var allSelected = false
    var adapter: MediaListAdapter? = null
    @JvmField
    var dialog: Dialog? = null
    @JvmField
    var dialogBinding: DialogBinding? = null

    fun getBinding(): Binding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_video)
        binding = Binding(findViewById(R.id.tv_title), findViewById(R.id.iv_unselect_all),
            findViewById(R.id.iv_select_all), findViewById(R.id.pro))
        val json = getSharedPreferences("yourPrefsKey", MODE_PRIVATE).getString("MyObject", null)
        if (json != null) {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds MediaFile
            // elements instead of generic maps; with no stored JSON the list stays empty.
            selectlist = Gson().fromJson(json, object : TypeToken<ArrayList<MediaFile>>() {}.type)
        }
        selectlist.forEach { it.selected = false }
        val position = intent.getIntExtra("post", -1)
        // A missing "post" (default -1) or an out-of-range one starts with nothing selected.
        if (position in selectlist.indices) {
            selectlist[position].selected = true
            selectedVideos.add(selectlist[position])
        }
        adapter = MediaListAdapter(this, SelectVideoHolder(this), selectlist)
        val list = findViewById<RecyclerView>(R.id.rv_select)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        binding.progressBar.visibility = View.GONE
        updateSelectionUi()

        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        binding.selectAllButton.setOnClickListener { selectAll(true) }
        binding.unselectAllButton.setOnClickListener { selectAll(false) }
        findViewById<View>(R.id.ll_play).setOnClickListener { playSelected() }
        findViewById<View>(R.id.ll_playlist).setOnClickListener { showPlaylistPicker() }
        findViewById<View>(R.id.ll_delete).setOnClickListener { confirmDelete() }
    }

    private fun selectAll(selected: Boolean) {
        // A new list is built for each call, so after selecting all it holds exactly every item in
        // selectlist, in order.
        selectedVideos = ArrayList()
        selectlist.forEach {
            it.selected = selected
            if (selected) selectedVideos.add(it)
        }
        adapter?.notifyDataSetChanged()
        updateSelectionUi()
    }

    private fun updateSelectionUi() {
        // The non-empty check keeps an empty list from counting as fully selected (0 == 0).
        allSelected = selectlist.isNotEmpty() && selectedVideos.size == selectlist.size
        binding.titleText.text = selectedVideos.size.toString() + " " + getString(R.string.str_select)
        binding.unselectAllButton.visibility = if (allSelected) View.VISIBLE else View.GONE
        binding.selectAllButton.visibility = if (allSelected) View.GONE else View.VISIBLE
    }

    private fun playSelected() {
        if (selectedVideos.isEmpty()) return
        // The selection overwrites the same key this screen loaded from, so a later recreation of
        // this activity would read only the selection. commit() stores it synchronously before the
        // player starts, and "post" 0 starts at the first selected video.
        getSharedPreferences("yourPrefsKey", MODE_PRIVATE).edit()
            .putString("MyObject", Gson().toJson(selectedVideos)).commit()
        ShareHelper.startActivityInPip(this, Intent(this, VideoPlayerActivity::class.java).putExtra("post", 0))
    }

    private fun showPlaylistPicker() {
        if (selectedVideos.isEmpty()) return
        val db = VideoDatabase(this)
        // A default playlist is added when none exist, so the picker always has a row to choose.
        if (db.playlists.isEmpty()) {
            db.addPlaylist("My Playlist")
        }
        val picker = Dialog(this, R.style.Custom_dialog)
        picker.setContentView(R.layout.dialog_playlist_picker)
        val rows = picker.findViewById<RecyclerView>(R.id.rv_playlists)
        val pickerAdapter = MediaListAdapter(this, PlaylistAddCallback(this, db))
        rows.layoutManager = LinearLayoutManager(this)
        rows.adapter = pickerAdapter
        // The playlists are read again after that insert, so a newly created default shows up.
        pickerAdapter.updateItems(db.playlists)
        picker.findViewById<View>(R.id.ll_create_playlist).setOnClickListener(MultiActionClickListener(this, 4))
        // Stored in dialog, replacing any earlier picker.
        dialog = picker
        picker.show()
    }

    private fun confirmDelete() {
        if (selectedVideos.isEmpty()) return
        val confirm = AlertDialog.Builder(this).setMessage(R.string.str_delete_selected)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok, null).create()
        // Replacing the OK listener after show stops AlertDialog from dismissing on every tap, so
        // ClickDispatcher, which receives the dialog, decides when it closes.
        confirm.setOnShowListener {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ClickDispatcher(confirm, this, 10))
        }
        // The spinner shows while the confirmation is up; back or an outside touch cancels the
        // dialog and hides it again.
        binding.progressBar.visibility = View.VISIBLE
        confirm.setOnCancelListener { binding.progressBar.visibility = View.GONE }
        confirm.show()
    }

    /** Deletes the file and its MediaStore row. */
    fun removeFile(path: String) {
        // The MediaStore row is removed by matching its _data column to the path, and then the
        // file itself is deleted if it is still on disk.
        contentResolver.delete(MediaStore.Files.getContentUri("external"), "_data=?", arrayOf(path))
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    /** After a delete: the remaining rows start unselected, and an empty list closes the screen. */
    fun onFilesDeleted() {
        selectlist.forEach { it.selected = false }
        allSelected = false
        if (selectlist.isEmpty()) {
            finish()
        }
    }
}
