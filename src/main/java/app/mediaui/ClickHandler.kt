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
import app.folder.AdapterHolder
import app.folder.ModelHolder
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
     * Every branch casts `owner` and `payload` to the types its action expects, so a mismatched
     * pair throws ClassCastException on the first click.
     */
    override fun onClick(view: View) {
        val secondaryIndex = position
        // Actions 0 to 7 are set by callers. The secondary constructor passes 8, which falls
        // through to the `else` branch.
        when (action) {
            0 -> {
                val adapter = owner as MediaListAdapter
                val fragment = payload as Song
                val song = adapter.listener as PlaylistDialogOwner
                val videos = adapter.getItems()
                val mediaFile = song as AllMusicFragment
                val requireActivity = mediaFile.searchView
                if (requireActivity != null) {
                    requireActivity.clearFocus()
                }
                // The search field loses focus and the keyboard is hidden before the song menu
                // dialog opens over it.
                val binding = mediaFile.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val rootLayout: IBinder?
                val requireActivity1 = mediaFile.searchView
                if (requireActivity1 != null) {
                    rootLayout = requireActivity1.windowToken
                } else {
                    rootLayout = null
                }
                binding.hideSoftInputFromWindow(rootLayout, 0)
                mediaFile.sortDialog = Dialog(mediaFile.requireActivity(), R.style.Custom_dialog)
                val bindingThis = MusicMenuBinding.inflate(mediaFile.getLayoutInflater())
                // The binding is stored on the fragment before the listeners below are attached,
                // because each one reads it back through `mediaFile.mediaState`.
                mediaFile.mediaState = bindingThis
                val dialog2 = mediaFile.sortDialog
                if (dialog2 != null) {
                    dialog2.setContentView(bindingThis.rootView)
                }
                val dialog3 = mediaFile.sortDialog
                if (dialog3 != null) {
                    val window3: Window? = dialog3.getWindow()
                    if (window3 != null) {
                        DialogUtils.setWindowBackground(Color.TRANSPARENT, window3)
                    }
                }
                val dialog4 = mediaFile.sortDialog
                if (dialog4 != null) {
                    val window4: Window? = dialog4.getWindow()
                    if (window4 != null) {
                        window4.setGravity(Gravity.CENTER)
                    }
                }
                val dialog = mediaFile.sortDialog
                if (dialog != null) {
                    // Full-width dialog, height fitted to its content.
                    dialog.getWindow()?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                }
                val alertDialog = mediaFile.sortDialog
                if (alertDialog != null) {
                    // The menu closes only through its own actions, never by a tap outside it.
                    alertDialog.setCanceledOnTouchOutside(false)
                }
                val msgLinearLayout1 = mediaFile.mediaState
                if (msgLinearLayout1 != null) {
                    val layout = msgLinearLayout1.playNextLayout
                    if (layout != null) {
                        // The play-next row also receives the adapter's video list and this row's
                        // index, so it can place the song relative to the rest of the list.
                        val mediaPlaybar = SongListClickListener(mediaFile, fragment, videos, secondaryIndex, 2)
                        layout.setOnClickListener(mediaPlaybar)
                    }
                }
                val mediaState = mediaFile.mediaState
                if (mediaState != null) {
                    val profileImg = mediaState.addToPlaylistLayout
                    if (profileImg != null) {
                        // SongMenuListener codes: 0 add to playlist, 1 delete, 2 share, 3 info.
                        // Each code must stay paired with the layout it is set on.
                        val listener = SongMenuListener(mediaFile, fragment, 0)
                        profileImg.setOnClickListener(listener)
                    }
                }
                val mediaState1 = mediaFile.mediaState
                if (mediaState1 != null) {
                    val profileImg1 = mediaState1.deleteLayout
                    if (profileImg1 != null) {
                        val listener1 = SongMenuListener(mediaFile, fragment, 1)
                        profileImg1.setOnClickListener(listener1)
                    }
                }
                val mediaState2 = mediaFile.mediaState
                if (mediaState2 != null) {
                    val profileText = mediaState2.shareLayout
                    if (profileText != null) {
                        val listener2 = SongMenuListener(mediaFile, fragment, 2)
                        profileText.setOnClickListener(listener2)
                    }
                }
                val mediaState3 = mediaFile.mediaState
                if (mediaState3 != null) {
                    val msgLinearLayout3 = mediaState3.infoLayout
                    if (msgLinearLayout3 != null) {
                        val listener3 = SongMenuListener(mediaFile, fragment, 3)
                        msgLinearLayout3.setOnClickListener(listener3)
                    }
                }
                val dialog1 = mediaFile.sortDialog
                if (dialog1 != null) {
                    // The dialog is shown only after every row has its listener, so no row is ever
                    // tappable without a handler.
                    dialog1.show()
                }
            }
            1 -> {
                val playlistFragment = owner as PlaylistFragment
                val playlistItem = payload as PlaylistInfo
                val position = secondaryIndex
                // Any dialog already open on the fragment is closed first, so only one is ever
                // showing.
                playlistFragment.dialog?.dismiss()
                playlistItem.toString()
                val inflate = AdapterHelper.inflate(playlistFragment.getLayoutInflater())
                playlistFragment.helper = inflate
                val alertDialogBindingthis = AlertDialog.Builder(playlistFragment.requireActivity())
                val rootView = playlistFragment.helper
                alertDialogBindingthis.setView(if (rootView != null) rootView.root else null)
                val helper2 = playlistFragment.helper
                val titleView = if (helper2 != null) helper2.titleText else null
                if (titleView != null) {
                    titleView.setText(playlistItem.name)
                }
                val helper3 = playlistFragment.helper
                val countView = if (helper3 != null) helper3.countText else null
                if (countView != null) {
                    val sb = StringBuilder()
                    // Here `position` is displayed as the item count, not used as an index. For
                    // example, 5 gives "5 " followed by the nav_video string.
                    sb.append(position.toString())
                    sb.append(" ")
                    val requireActivity = playlistFragment.requireActivity()
                    sb.append(requireActivity.getString(R.string.nav_video))
                    countView.setText(sb.toString())
                }
                val alertDialogthis2 = alertDialogBindingthis.create()
                val window2: Window? = DialogUtils.getWindow(alertDialogthis2, false)
                DialogUtils.setWindowBackground(Color.TRANSPARENT, window2)
                val helper4 = playlistFragment.helper
                if (helper4 != null) {
                    val closeButton = helper4.closeButton
                    if (closeButton != null) {
                        // 13 is the DialogDismissListener code for this close button. The created
                        // dialog is passed in so the button can dismiss it.
                        val listener = DialogDismissListener(alertDialogthis2, 13)
                        closeButton.setOnClickListener(listener)
                    }
                }
                alertDialogthis2.show()
            }
            2 -> {
                val playerActivity = owner as PLVideoActivity
                val videoList = payload as ArrayList<MediaFile>
                val startPosition = secondaryIndex
                // The open dialog is dismissed before playback starts at `startPosition` in
                // `videoList`.
                playerActivity.dialog?.dismiss()
                playerActivity.playVideo(videoList, startPosition)
            }
            3 -> {
                val videoActivity = owner as VideoActivity
                val videoList = payload as ArrayList<MediaFile>
                val startPosition = secondaryIndex
                // Same as action 2, but it closes the rename dialog and opens the player through
                // VideoActivity.
                videoActivity.renameDialog?.dismiss()
                videoActivity.openPlayer(videoList, startPosition)
            }
            4 -> {
                val adapter = owner as MediaListAdapter
                val fragment = payload as PlaylistItem
                val position = secondaryIndex
                val listener = adapter.listener as AdapterHolder
                val requireActivity = listener.adapter
                // The new dialog and its binding are stored on the fragment, replacing any earlier
                // ones, because later clicks read them back from there.
                val androidXDialog = Dialog(requireActivity.requireActivity(), R.style.Custom_dialog)
                requireActivity.dialog = androidXDialog
                val bindingThis = DialogBinding.inflate(requireActivity.getLayoutInflater())
                requireActivity.dialogBinding2 = bindingThis
                val dialog2 = requireActivity.dialog
                if (dialog2 != null) {
                    dialog2.setContentView(bindingThis.root)
                }
                val dialog3 = requireActivity.dialog
                if (dialog3 != null) {
                    val window3: Window? = dialog3.getWindow()
                    if (window3 != null) {
                        DialogUtils.setWindowBackground(Color.TRANSPARENT, window3)
                    }
                }
                val dialog4 = requireActivity.dialog
                if (dialog4 != null) {
                    val window4: Window? = dialog4.getWindow()
                    if (window4 != null) {
                        window4.setGravity(Gravity.CENTER)
                    }
                }
                val dialog = requireActivity.dialog
                if (dialog != null) {
                    dialog.getWindow()?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                }
                val dialogVar = requireActivity.dialog
                if (dialogVar != null) {
                    dialogVar.setCanceledOnTouchOutside(false)
                }
                val dithis = requireActivity.dialogBinding2
                if (dithis != null) {
                    val dbinding = StringUtils.matches(fragment.name, "My Playlist")
                    val layout = dithis.deleteLayout
                    // A playlist whose name matches "My Playlist" has its delete row hidden. The
                    // listener below is still attached, but a GONE view receives no taps.
                    if (dbinding) {
                        layout.visibility = View.GONE
                    }
                    val layout2 = dithis.titleText
                    layout2.setText(fragment.name)
                    val listener2 = ClickDispatcher(requireActivity, fragment, 17)
                    layout.setOnClickListener(listener2)
                    val msgLinearLayout1 = dithis.renameLayout
                    // Rename reuses this class with action 7, and that branch casts its owner to
                    // VideoPlaylistFragment. So `listener.adapter` must be one for this click to
                    // work.
                    val listener3 = ClickHandler(requireActivity, fragment, position, 7)
                    msgLinearLayout1.setOnClickListener(listener3)
                    val dialog1 = requireActivity.dialog
                    if (dialog1 != null) {
                        dialog1.show()
                    }
                }
            }
            5 -> {
                val adapter = owner as MediaListAdapter
                val fragment = payload as MediaFile
                val position = secondaryIndex
                val listener = adapter.listener as ModelHolder
                val requireActivity = listener.model
                val recentItems = requireActivity.recentItems
                recentItems.size
                ArrayList<MediaFile>()
                ShareHelper.rateDialogShown
                // fromVideo is cleared so the video player starts this list, not the music hand-off.
                MusicService.fromVideo = false
                val json = Gson().toJson(requireActivity.recentItems)
                val activity = requireActivity.requireActivity()
                val intent2 = Intent(activity, VideoPlayerActivity::class.java)
                // The player gets the start index under "post". The list itself goes through
                // shared preferences.
                intent2.putExtra("post", position)
                val requireActivity1 = requireActivity.requireActivity()
                val sharedPreferences = requireActivity1.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE)
                val editorThis = sharedPreferences.edit()
                editorThis.putString("MyObject", json)
                // commit() writes synchronously, so the JSON list is stored before the player
                // activity is started and reads it.
                editorThis.commit()
                val requireActivity2 = requireActivity.requireActivity()
                ShareHelper.startActivityInPip(requireActivity2, intent2)
            }
            6 -> {
                val adapter = owner as MediaListAdapter
                val fragment = payload as MediaFile
                val position = secondaryIndex
                val listener = adapter.listener as SelectVideoHolder
                val requireActivity = listener.activity
                // `position` indexes `selectlist`. An index outside that list throws before any
                // state changes.
                val videoItem: MediaFile = requireActivity.selectlist[position]
                if (videoItem.selected) {
                    videoItem.selected = false
                    // The selected flag and membership in `selectedVideos` are toggled together,
                    // so the count below always matches the flags.
                    requireActivity.selectedVideos.remove(videoItem)
                } else {
                    videoItem.selected = true
                    requireActivity.selectedVideos.add(videoItem)
                }
                val binding = requireActivity.getBinding()
                val tvTitle = binding.titleText
                val requireActivity1 = requireActivity.selectedVideos.size
                val sb = StringBuilder()
                sb.append(requireActivity1.toString())
                sb.append(" ")
                sb.append(requireActivity.getString(R.string.str_select))
                // The title shows the selection count. For example, 3 selected gives "3 " followed
                // by the str_select string.
                tvTitle.setText(sb.toString())
                val binaural = requireActivity.adapter
                if (binaural != null) {
                    binaural.notifyDataSetChanged()
                }
                val msgLinearLayout1 = requireActivity.selectedVideos.size
                val msgLinearLayout2 = requireActivity.selectlist.size
                // This check and the one below are complementary, so exactly one runs. When only
                // some items are selected, the play button shows and the next button is hidden.
                if (msgLinearLayout1 != msgLinearLayout2) {
                    requireActivity.allSelected = false
                    val computerLayout = requireActivity.getBinding()
                    val mediaLayout = computerLayout.nextButton
                    mediaLayout.visibility = View.GONE
                    val profileLayout = requireActivity.getBinding()
                    val noteLayout = profileLayout.playButton
                    noteLayout.visibility = View.VISIBLE
                }
                val thisMsgLinearLayout2 = requireActivity.selectedVideos.size
                val thisMsgLinearLayout3 = requireActivity.selectlist.size
                // When every item is selected, this is reversed: next shows and play is hidden.
                if (thisMsgLinearLayout2 == thisMsgLinearLayout3) {
                    requireActivity.allSelected = true
                    val uiLayout = requireActivity.getBinding()
                    val mediaLayout1 = uiLayout.nextButton
                    mediaLayout1.visibility = View.VISIBLE
                    val noteLayout1 = requireActivity.getBinding()
                    val playerNotificationModeButtonLayout = noteLayout1.playButton
                    playerNotificationModeButtonLayout.visibility = View.GONE
                }
            }
            7 -> {
                val playlistFragment = owner as VideoPlaylistFragment
                val playlistItem = payload as PlaylistItem
                val position = secondaryIndex
                playlistFragment.dialog?.dismiss()
                playlistItem.toString()
                val inflate = AdapterHelper.inflate(playlistFragment.getLayoutInflater())
                playlistFragment.itemDialogBinding = inflate
                val alertDialogBindingthis = AlertDialog.Builder(playlistFragment.requireActivity())
                val rootView = playlistFragment.itemDialogBinding
                alertDialogBindingthis.setView(if (rootView != null) rootView.root else null)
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
                val alertDialogthis2 = alertDialogBindingthis.create()
                val window2: Window? = DialogUtils.getWindow(alertDialogthis2, false)
                DialogUtils.setWindowBackground(Color.TRANSPARENT, window2)
                val dialogBinding3 = playlistFragment.itemDialogBinding
                if (dialogBinding3 != null) {
                    val closeButton = dialogBinding3.closeButton
                    if (closeButton != null) {
                        val listener = DialogDismissListener(alertDialogthis2, 27)
                        closeButton.setOnClickListener(listener)
                    }
                }
                alertDialogthis2.show()
            }
            else -> {
                val activity = payload as Song
                val adapterthis = owner as ItemAdapter
                MusicPlayerState.currentSongId = activity.id
                val player = MusicPlayerActivity.musicPlayerActivity
                val songs = adapterthis.items as ArrayList<Song>
                MusicPlayerState.isQueueActive = false
                // The mini player is hidden while a song is started directly from the list.
                player.getBinding().bottomRow.visibility = View.GONE
                songs.toString()
                if (MusicPlayerState.instance == null) {
                    // The shared player controller is created on the first use only, and reused
                    // after that.
                    MusicPlayerState.init(player)
                }
                // The service's player is reset so the previous track stops before the new list
                // starts at `secondaryIndex`.
                MusicService.mediaPlayer?.reset()
                MusicPlayerState.currentSongId = activity.id
                PlaybackLauncher.play(player, songs, secondaryIndex)
                // The whole adapter is redrawn so the highlight moves to the song set as current
                // above.
                adapterthis.notifyDataSetChanged()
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
