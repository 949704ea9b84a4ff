/*
 * Multi-select screen for songs handed over as JSON in SharedPreferences. onCreate decodes the
 * list, clears every selected flag, and then marks the row named by "post" and adds it to
 * selectedSongs. Each song's selected flag and its presence in selectedSongs must change together:
 * selectAll updates both, and updateUi derives the title count and the select-all or clear-all
 * button from them. Delete and add-to-playlist do nothing while the selection is empty; otherwise
 * they open a confirmation or the playlist picker.
 */
package com.vallelia.allformat.mainview.song.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.MediaListAdapter
import app.adapter.PlaylistPickerBinding
import app.binding.DialogBinding
import app.binding.SelectMusicBinding
import app.language.AdEventListener
import app.language.BaseThemeActivity
import app.language.MultiActionClickListener
import app.media.MediaUtils
import app.song.model.Song
import app.nativead.NativeAdLoadCallback
import app.select.MusicSelectListener
import app.song.dialog.DialogDismissListener
import app.song.dialog.PlaylistChooserCallback
import app.song.dialog.SelectMusicClickListener
import app.song.dialog.SongListTypeToken
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.gson.Gson
import com.vallelia.allformat.R
import com.vallelia.allformat.ads.VIDGlob

/**
 * Multi-select over the list saved as JSON under "MyObject" ("yourPrefsKey"); the long-pressed row
 * ("post") starts selected. The selection can be deleted or put into a playlist.
 */
class SelectMusicActivity : BaseThemeActivity() {
    @JvmField var musicList: ArrayList<Song> = ArrayList()
    /**
     * Holds the same Song objects as musicList, not copies, so a flag set through either list is
     * seen through both.
     */
    @JvmField var selectedSongs: ArrayList<Song> = ArrayList()
    var isSelecting = false
    @JvmField var adapter: MediaListAdapter? = null
    @JvmField var playlistDialog: Dialog? = null
    @JvmField var playlistDialogBinding: DialogBinding? = null
    private lateinit var binding: SelectMusicBinding

    fun getBinding(): SelectMusicBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_music)
        binding = SelectMusicBinding(
            findViewById(R.id.root_layout), findViewById(R.id.toolbar), findViewById(R.id.tv_select_count),
            findViewById(R.id.iv_select_all), findViewById(R.id.iv_clear_all), findViewById(R.id.iv_delete),
            findViewById(R.id.iv_add_playlist), findViewById(R.id.pro), findViewById(R.id.rv_select),
            findViewById(R.id.exit_ad_txt), findViewById(R.id.frame)
        )
        setSupportActionBar(binding.toolbar)
        val json = getSharedPreferences("yourPrefsKey", MODE_PRIVATE).getString("MyObject", "")
        val saved: List<Song>? = Gson().fromJson(json, SongListTypeToken().type)
        // With no saved list, musicList stays empty, so no rows show and no ad is requested.
        if (saved != null) musicList = ArrayList(saved)
        // Flags stored in the JSON may still be true from an earlier screen; clearing them first
        // leaves "post" as the only selected row.
        musicList.forEach { it.selected = false }
        val post = intent.getIntExtra("post", -1)
        // A missing "post" (default -1) or an out-of-range one starts with nothing selected; post
        // 2 with five songs selects row 2 and the title reads 1.
        if (post in musicList.indices) {
            musicList[post].selected = true
            selectedSongs.add(musicList[post])
        }
        adapter = MediaListAdapter(this, MusicSelectListener(this), musicList)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Here the binding's playButton acts as select-all and nextButton as clear-all.
        binding.playButton.setOnClickListener { selectAll(true) }
        binding.nextButton.setOnClickListener { selectAll(false) }
        binding.deleteButton.setOnClickListener { if (selectedSongs.isNotEmpty()) confirmDelete() }
        binding.playlistButton.setOnClickListener { if (selectedSongs.isNotEmpty()) showPlaylistPicker() }
        if (musicList.isNotEmpty()) {
            AdLoader.Builder(this, VIDGlob.MusListAct_google_Native)
                .forNativeAd(NativeAdLoadCallback(this, binding.exitAdTxt, binding.frame, 2))
                .withAdListener(AdEventListener(5)).build()
                .loadAd(AdRequest.Builder().build())
        }
        updateUi()
    }

    private fun selectAll(selected: Boolean) {
        // The selection is rebuilt from scratch: selecting adds every song, so its size equals
        // musicList.size and updateUi shows clear-all; clearing leaves it empty.
        selectedSongs = ArrayList()
        musicList.forEach { it.selected = selected }
        if (selected) selectedSongs.addAll(musicList)
        // Every row's flag may have changed, so the whole list is redrawn.
        adapter?.notifyDataSetChanged()
        updateUi()
    }

    /** Count in the title; select-all while some are unselected, clear-all once all are. */
    fun updateUi() {
        binding.titleText.text = selectedSongs.size.toString() + " " + getString(R.string.str_select)
        // The non-empty check matters: with no songs, 0 == 0 would otherwise count as everything
        // selected and show clear-all.
        val all = musicList.isNotEmpty() && selectedSongs.size == musicList.size
        binding.nextButton.visibility = if (all) View.VISIBLE else View.GONE
        binding.playButton.visibility = if (all) View.GONE else View.VISIBLE
        // updateUi always hides the progress bar, including the one confirmDelete shows.
        binding.progressBar.visibility = View.GONE
    }

    private fun confirmDelete() {
        val view = layoutInflater.inflate(R.layout.dialog_delete, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DialogDismissListener(dialog, 0))
        // The spinner appears before SelectMusicClickListener runs with this dialog and activity;
        // the cancel button only dismisses, so no spinner is shown.
        view.findViewById<TextView>(R.id.tv_done).setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            SelectMusicClickListener(dialog, this).onClick(it)
        }
        dialog.show()
    }

    private fun showPlaylistPicker() {
        val picker = PlaylistPickerBinding.inflate(layoutInflater)
        playlistDialog = Dialog(this, R.style.Custom_dialog).apply {
            setContentView(picker.root)
            window?.setGravity(Gravity.CENTER)
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        picker.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Playlists are loaded fresh each time the picker opens, and a chosen row goes to
        // PlaylistChooserCallback with this activity.
        picker.recyclerView.adapter = MediaListAdapter(this, MediaUtils.loadPlaylists(this), PlaylistChooserCallback(this))
        // The name dialog for a new playlist (it closes this picker once shown)
        picker.createPlaylistLayout.setOnClickListener(MultiActionClickListener(this, 1))
        playlistDialog?.show()
    }
}
