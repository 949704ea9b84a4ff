/*
 * Handles a click on one of several song, video and playlist screens, choosing the handler by the
 * integer `action` given at construction and casting `owner` and `payload` to the types that
 * handler expects. A wrong pairing therefore fails with a ClassCastException only when the view is
 * clicked, not when the listener is built. Actions 0 and 4 build options menus on a fragment and
 * attach further listeners to their rows; action 4 attaches another instance of this class with
 * action 7. Actions 1 and 7 open playlist info dialogs, actions 2, 3, 5 and the `else` branch
 * start playback, and action 6 toggles a selection. Branches share state only through fields on
 * the owning fragment or activity (dialogs, bindings, selection lists) and static fields on
 * MusicService and MusicPlayerState.
 */
package app.mediaui

import app.song.dialog.DialogDismissListener
import app.song.dialog.SongListClickListener
import adapter.MediaListAdapter
import allmusic.AllMusicFragment
import allmusic.PlaylistFragment
import allmusic.SongMenuListener
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import app.binding.MusicMenuBinding
import app.ui.click.ClickDispatcher
import com.google.gson.Gson
import com.vallelia.allformat.R
import com.vallelia.allformat.Player.VideoPlayerActivity
import com.vallelia.allformat.mainview.video.PLVideoActivity
import com.vallelia.allformat.mainview.video.VideoActivity
import com.vallelia.allformat.musicPlayer.MusicPlayerActivity
import com.vallelia.allformat.musicPlayer.service.MusicService
import app.core.PlaybackLauncher
import app.folder.PlaylistTabHolder
import app.folder.RecentTabHolder
import app.folder.PlaylistFragment as VideoPlaylistFragment
import helper.AdapterHelper
import layouts.DialogBinding
import app.song.model.PlaylistInfo
import app.song.model.Song
import app.player.MusicPlayerState
import app.playlist.SelectVideoHolder
import app.share.MediaFile
import app.share.PlaylistItem
import app.share.ShareHelper
import app.text.StringUtils
import app.language.DialogUtils

// Shared click listener; `action` selects which list or dialog click is handled.
class ClickHandler(    private val owner: Any,
    private val payload: Any,
    private val position: Int,
    private val action: Int,
) : View.OnClickListener {

    /**
     * Each branch reads only the constructor values, so the same listener does the same thing
     * whichever view it is attached to.
     */
    override fun onClick(view: View) {
        // Several branches declare a local `position` from this copy, which hides the constructor
        // property inside that branch.
        val secondaryIndex = position
        when (action) {
            0 -> {
                // Action 0 needs an adapter whose `listener` is an AllMusicFragment; it is cast
                // first to PlaylistDialogOwner and then to AllMusicFragment, so both casts must
                // succeed.
                val adapter = owner as MediaListAdapter
                val song = payload as Song
                val songListOwner = adapter.listener as PlaylistDialogOwner
                // The adapter's list is passed with the row index to the play-next listener, so
                // that listener works on the same list as the clicked row.
                val songs = adapter.getItems()
                val musicFragment = songListOwner as AllMusicFragment
                // Search focus is cleared and the keyboard hidden before the menu opens. If the
                // fragment has no search view, both steps use null and the window token passed on
                // is null.
                val searchView = musicFragment.searchView
                if (searchView != null) {
                    searchView.clearFocus()
                }
                val inputMethodManager = musicFragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val windowToken: IBinder?
                val currentSearchView = musicFragment.searchView
                if (currentSearchView != null) {
                    windowToken = currentSearchView.windowToken
                } else {
                    windowToken = null
                }
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                // Each click makes a new Dialog and overwrites the fragment's `optionsDialog`.
                // Later steps read the property again rather than holding one local.
                musicFragment.optionsDialog = Dialog(musicFragment.requireActivity(), R.style.Custom_dialog)
                val menuBinding = MusicMenuBinding.inflate(musicFragment.getLayoutInflater())
                // The binding is stored on the fragment before the listeners below are attached,
                // because each one reads it back through `musicFragment.optionsBinding`.
                musicFragment.optionsBinding = menuBinding
                val dialog2 = musicFragment.optionsDialog
                if (dialog2 != null) {
                    dialog2.setContentView(menuBinding.rootView)
                }
                val dialog3 = musicFragment.optionsDialog
                if (dialog3 != null) {
                    val window3: Window? = dialog3.getWindow()
                    if (window3 != null) {
                        // The transparent window background lets the menu layout's own background
                        // show instead of the default dialog frame.
                        DialogUtils.setWindowBackground(Color.TRANSPARENT, window3)
                    }
                }
                val dialog4 = musicFragment.optionsDialog
                if (dialog4 != null) {
                    val window4: Window? = dialog4.getWindow()
                    if (window4 != null) {
                        window4.setGravity(Gravity.CENTER)
                    }
                }
                val dialog = musicFragment.optionsDialog
                if (dialog != null) {
                    // Full-width dialog, height fitted to its content.
                    dialog.getWindow()?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                }
                val menuDialog = musicFragment.optionsDialog
                if (menuDialog != null) {
                    // Touching outside the menu does not close it, so it closes through the back
                    // key or one of its own rows.
                    menuDialog.setCanceledOnTouchOutside(false)
                }
                val menuState = musicFragment.optionsBinding
                if (menuState != null) {
                    val playNextLayout = menuState.playNextLayout
                    if (playNextLayout != null) {
                        // SongListClickListener gets the fragment, the song, the adapter list, the
                        // row index and code 2.
                        val playNextListener = SongListClickListener(musicFragment, song, songs, secondaryIndex, 2)
                        playNextLayout.setOnClickListener(playNextListener)
                    }
                }
                val mediaState = musicFragment.optionsBinding
                if (mediaState != null) {
                    val addToPlaylistLayout = mediaState.addToPlaylistLayout
                    if (addToPlaylistLayout != null) {
                        // The four menu rows all get a SongMenuListener for the same song, with
                        // codes 0 to 3 for add-to-playlist, delete, share and info.
                        val listener = SongMenuListener(musicFragment, song, 0)
                        addToPlaylistLayout.setOnClickListener(listener)
                    }
                }
                val mediaState1 = musicFragment.optionsBinding
                if (mediaState1 != null) {
                    val deleteLayout = mediaState1.deleteLayout
                    if (deleteLayout != null) {
                        val listener1 = SongMenuListener(musicFragment, song, 1)
                        deleteLayout.setOnClickListener(listener1)
                    }
                }
                val mediaState2 = musicFragment.optionsBinding
                if (mediaState2 != null) {
                    val shareLayout = mediaState2.shareLayout
                    if (shareLayout != null) {
                        val listener2 = SongMenuListener(musicFragment, song, 2)
                        shareLayout.setOnClickListener(listener2)
                    }
                }
                val mediaState3 = musicFragment.optionsBinding
                if (mediaState3 != null) {
                    val infoLayout = mediaState3.infoLayout
                    if (infoLayout != null) {
                        val listener3 = SongMenuListener(musicFragment, song, 3)
                        infoLayout.setOnClickListener(listener3)
                    }
                }
                val dialog1 = musicFragment.optionsDialog
                if (dialog1 != null) {
                    // The dialog is shown only after every row listener is attached.
                    dialog1.show()
                }
            }
            1 -> {
                // Action 1 opens an info dialog for a music playlist; the fragment's current
                // dialog is dismissed first so the two do not overlap.
                val playlistFragment = owner as PlaylistFragment
                val playlist = payload as PlaylistInfo
                // Here the constructor's position is shown as a count, not used as an index: a
                // value of 12 gives the text "12 " followed by the `nav_video` string.
                val position = secondaryIndex
                playlistFragment.dialog?.dismiss()
                val helperBinding = AdapterHelper.inflate(playlistFragment.getLayoutInflater())
                // The binding is stored on the fragment before the builder reads it back; if it
                // were null, the dialog would get no custom view and the title, count and close
                // steps would be skipped.
                playlistFragment.infoBinding = helperBinding
                val builder = AlertDialog.Builder(playlistFragment.requireActivity())
                val helper1 = playlistFragment.infoBinding
                builder.setView(if (helper1 != null) helper1.root else null)
                val helper2 = playlistFragment.infoBinding
                val titleView = if (helper2 != null) helper2.titleText else null
                if (titleView != null) {
                    titleView.setText(playlist.name)
                }
                val helper3 = playlistFragment.infoBinding
                val countView = if (helper3 != null) helper3.countText else null
                if (countView != null) {
                    val sb = StringBuilder()
                    sb.append(position.toString())
                    sb.append(" ")
                    val requireActivity = playlistFragment.requireActivity()
                    sb.append(requireActivity.getString(R.string.nav_video))
                    countView.setText(sb.toString())
                }
                // The window is taken from the created dialog and styled before `show()`; the
                // builder itself has no window.
                val dialog = builder.create()
                val window: Window? = DialogUtils.getWindow(dialog, false)
                DialogUtils.setWindowBackground(Color.TRANSPARENT, window)
                val helper4 = playlistFragment.infoBinding
                if (helper4 != null) {
                    val closeButton = helper4.closeButton
                    if (closeButton != null) {
                        // The close button dismisses this AlertDialog through a
                        // DialogDismissListener created with code 13.
                        val listener = DialogDismissListener(dialog, 13)
                        closeButton.setOnClickListener(listener)
                    }
                }
                dialog.show()
            }
            2 -> {
                // Action 2 closes the player activity's dialog and then plays the whole list from
                // the given start index.
                val playerActivity = owner as PLVideoActivity
                val videoList = payload as ArrayList<MediaFile>
                val startPosition = secondaryIndex
                playerActivity.dialog?.dismiss()
                playerActivity.playVideo(videoList, startPosition)
            }
            3 -> {
                // Action 3 works like action 2 but on VideoActivity: it closes its rename dialog
                // and opens the player at the index.
                val videoActivity = owner as VideoActivity
                val videoList = payload as ArrayList<MediaFile>
                val startPosition = secondaryIndex
                videoActivity.renameDialog?.dismiss()
                videoActivity.openPlayer(videoList, startPosition)
            }
            4 -> {
                // Action 4 builds the options menu for a video playlist row. The adapter's
                // listener must be a PlaylistTabHolder, and its fragment receives the new dialog
                // and binding.
                val adapter = owner as MediaListAdapter
                val playlist = payload as PlaylistItem
                val position = secondaryIndex
                val holder = adapter.listener as PlaylistTabHolder
                val playlistFragment = holder.fragment
                val newDialog = Dialog(playlistFragment.requireActivity(), R.style.Custom_dialog)
                // The new Dialog replaces the fragment's `dialog`. Actions 1 and 7 dismiss this
                // same field, so the info dialog closes this menu.
                playlistFragment.dialog = newDialog
                val dialogBinding = DialogBinding.inflate(playlistFragment.getLayoutInflater())
                playlistFragment.playlistMenuBinding = dialogBinding
                val dialog2 = playlistFragment.dialog
                if (dialog2 != null) {
                    dialog2.setContentView(dialogBinding.root)
                }
                val dialog3 = playlistFragment.dialog
                if (dialog3 != null) {
                    val window3: Window? = dialog3.getWindow()
                    if (window3 != null) {
                        DialogUtils.setWindowBackground(Color.TRANSPARENT, window3)
                    }
                }
                val dialog4 = playlistFragment.dialog
                if (dialog4 != null) {
                    val window4: Window? = dialog4.getWindow()
                    if (window4 != null) {
                        window4.setGravity(Gravity.CENTER)
                    }
                }
                val dialog = playlistFragment.dialog
                if (dialog != null) {
                    dialog.getWindow()?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                }
                val dialogVar = playlistFragment.dialog
                if (dialogVar != null) {
                    dialogVar.setCanceledOnTouchOutside(false)
                }
                val binding = playlistFragment.playlistMenuBinding
                if (binding != null) {
                    // When StringUtils.matches says the name matches "My Playlist", the delete row
                    // is hidden; its listener is still attached below.
                    val isDefaultPlaylist = StringUtils.matches(playlist.name, "My Playlist")
                    val deleteLayout = binding.deleteLayout
                    if (isDefaultPlaylist) {
                        deleteLayout.visibility = View.GONE
                    }
                    val titleText = binding.titleText
                    titleText.setText(playlist.name)
                    // The delete row goes to ClickDispatcher with code 17, which gets the fragment
                    // and the playlist but not the position.
                    val deleteListener = ClickDispatcher(playlistFragment, playlist, 17)
                    deleteLayout.setOnClickListener(deleteListener)
                    val infoLayout = binding.infoLayout
                    // The details row reuses this class with action 7, and that branch casts its
                    // owner to VideoPlaylistFragment. So `holder.fragment` must be one for this
                    // click to work.
                    val infoListener = ClickHandler(playlistFragment, playlist, position, 7)
                    infoLayout.setOnClickListener(infoListener)
                    // The dialog opens only inside the binding check; the binding was assigned
                    // just above, so this check normally passes.
                    val dialog1 = playlistFragment.dialog
                    if (dialog1 != null) {
                        dialog1.show()
                    }
                }
            }
            5 -> {
                // Action 5 plays from the recent tab. The player gets the row index as the "post"
                // extra, and the full recent list is saved as JSON in shared preferences instead
                // of being put in the intent.
                val adapter = owner as MediaListAdapter
                val video = payload as MediaFile
                val position = secondaryIndex
                val holder = adapter.listener as RecentTabHolder
                val recentFragment = holder.fragment
                // fromVideo is cleared so the video player starts this list, not the music hand-off.
                MusicService.fromVideo = false
                // The whole `recentItems` list is serialized, not only the clicked video, so
                // "post" acts as an index into that JSON array.
                val json = Gson().toJson(recentFragment.recentItems)
                val activity = recentFragment.requireActivity()
                val intent = Intent(activity, VideoPlayerActivity::class.java)
                intent.putExtra("post", position)
                val requireActivity1 = recentFragment.requireActivity()
                val sharedPreferences = requireActivity1.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putString("MyObject", json)
                // `commit()` writes the preferences synchronously, so the JSON is stored before
                // the player activity is started below.
                editor.commit()
                val requireActivity2 = recentFragment.requireActivity()
                // The player is started through ShareHelper.startActivityInPip with the activity
                // and the prepared intent.
                ShareHelper.startActivityInPip(requireActivity2, intent)
            }
            6 -> {
                val adapter = owner as MediaListAdapter
                val video = payload as MediaFile
                val position = secondaryIndex
                // Action 6 toggles selection for the item at `position` in the activity's
                // `selectlist`. The payload is cast but the item is read from the list, so the
                // index must be in range or the lookup throws.
                val holder = adapter.listener as SelectVideoHolder
                val selectActivity = holder.activity
                val videoItem: MediaFile = selectActivity.selectlist[position]
                // Toggling keeps the item's `selected` flag and its membership in `selectedVideos`
                // in step. Removal finds the item by equality.
                if (videoItem.selected) {
                    videoItem.selected = false
                    selectActivity.selectedVideos.remove(videoItem)
                } else {
                    videoItem.selected = true
                    selectActivity.selectedVideos.add(videoItem)
                }
                val binding = selectActivity.getBinding()
                val tvTitle = binding.titleText
                val selectedCount = selectActivity.selectedVideos.size
                val sb = StringBuilder()
                sb.append(selectedCount.toString())
                sb.append(" ")
                sb.append(selectActivity.getString(R.string.str_select))
                // For example, a third selected item gives the title "3 " followed by the
                // `str_select` string.
                tvTitle.setText(sb.toString())
                val selectAdapter = selectActivity.adapter
                if (selectAdapter != null) {
                    // The whole list is redrawn so every row shows its current `selected` flag.
                    selectAdapter.notifyDataSetChanged()
                }
                // With 5 items and 3 selected, 3 != 5, so `allSelected` becomes false and
                // select-all shows. Selecting the remaining two makes 5 == 5, so the check below
                // flips both buttons.
                val selectedSize = selectActivity.selectedVideos.size
                val listSize = selectActivity.selectlist.size
                // This check and the one below are complementary, so exactly one runs. When only
                // some items are selected, the select-all button shows and the unselect-all button
                // is hidden.
                if (selectedSize != listSize) {
                    selectActivity.allSelected = false
                    val partialBinding = selectActivity.getBinding()
                    val unselectAllButton = partialBinding.unselectAllButton
                    unselectAllButton.visibility = View.GONE
                    val partialBinding2 = selectActivity.getBinding()
                    val selectAllButton = partialBinding2.selectAllButton
                    selectAllButton.visibility = View.VISIBLE
                }
                val selectedSize2 = selectActivity.selectedVideos.size
                val listSize2 = selectActivity.selectlist.size
                // When every item is selected, this is reversed: unselect-all shows and select-all
                // is hidden.
                if (selectedSize2 == listSize2) {
                    selectActivity.allSelected = true
                    val allBinding = selectActivity.getBinding()
                    val unselectAllButton2 = allBinding.unselectAllButton
                    unselectAllButton2.visibility = View.VISIBLE
                    val allBinding2 = selectActivity.getBinding()
                    val selectAllButton2 = allBinding2.selectAllButton
                    selectAllButton2.visibility = View.GONE
                }
            }
            7 -> {
                // Action 7 mirrors action 1 for video playlists and is the handler attached to
                // action 4's info row. It dismisses that menu through the fragment's `dialog`
                // before opening the info dialog.
                val playlistFragment = owner as VideoPlaylistFragment
                val playlistItem = payload as PlaylistItem
                // As in action 1, this value is printed as the count before the `nav_video`
                // string.
                val position = secondaryIndex
                playlistFragment.dialog?.dismiss()
                val helperBinding = AdapterHelper.inflate(playlistFragment.getLayoutInflater())
                // The binding is kept in `itemDialogBinding` on the fragment, and each step below
                // reads it back from there.
                playlistFragment.itemDialogBinding = helperBinding
                val builder = AlertDialog.Builder(playlistFragment.requireActivity())
                val itemDialogBinding = playlistFragment.itemDialogBinding
                builder.setView(if (itemDialogBinding != null) itemDialogBinding.root else null)
                val dialogBinding = playlistFragment.itemDialogBinding
                val titleView = if (dialogBinding != null) dialogBinding.titleText else null
                if (titleView != null) {
                    titleView.setText(playlistItem.name)
                }
                val dialogBinding2 = playlistFragment.itemDialogBinding
                val countView = if (dialogBinding2 != null) dialogBinding2.countText else null
                if (countView != null) {
                    val sb = StringBuilder()
                    sb.append(position.toString())
                    sb.append(" ")
                    val requireActivity = playlistFragment.requireActivity()
                    sb.append(requireActivity.getString(R.string.nav_video))
                    countView.setText(sb.toString())
                }
                val dialog = builder.create()
                val window: Window? = DialogUtils.getWindow(dialog, false)
                DialogUtils.setWindowBackground(Color.TRANSPARENT, window)
                val dialogBinding3 = playlistFragment.itemDialogBinding
                if (dialogBinding3 != null) {
                    val closeButton = dialogBinding3.closeButton
                    if (closeButton != null) {
                        // The close button dismisses this info dialog through a
                        // DialogDismissListener created with code 27.
                        val listener = DialogDismissListener(dialog, 27)
                        closeButton.setOnClickListener(listener)
                    }
                }
                dialog.show()
            }
            else -> {
                // The `else` branch handles action 8 from the secondary constructor and any other
                // unmatched action value. It needs a Song payload and an ItemAdapter owner.
                val song = payload as Song
                val itemAdapter = owner as ItemAdapter
                MusicPlayerState.currentSongId = song.id
                // The player activity comes from a static field on MusicPlayerActivity rather than
                // from the clicked view, so that activity must already exist.
                val player = MusicPlayerActivity.musicPlayerActivity
                val songs = itemAdapter.items as ArrayList<Song>
                // The queue mode is turned off and its panel hidden, so the new list replaces any
                // queue playback.
                MusicPlayerState.isQueueActive = false
                player.getBinding().queueLayout.visibility = View.GONE
                // MusicPlayerState is initialised with the player activity only on first use;
                // later clicks reuse the existing instance.
                if (MusicPlayerState.instance == null) {
                    MusicPlayerState.init(player)
                }
                // Any current MediaPlayer is reset before the new list starts; the safe call makes
                // this a no-op when no player exists yet.
                MusicService.mediaPlayer?.reset()
                MusicPlayerState.currentSongId = song.id
                // PlaybackLauncher.play receives the adapter's items as the song list and the
                // clicked index as the start.
                PlaybackLauncher.play(player, songs, secondaryIndex)
                // The adapter is redrawn so its rows reflect the new `currentSongId`.
                itemAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * For song rows in ItemAdapter: the adapter becomes the owner, and action 8 selects the
     * `else` branch in onClick.
     */
    constructor(
        song: Song,
        adapter: ItemAdapter,
        position: Int,
    ) : this(adapter, song, position, 8)
}
