/*
 * Turns one click into one of twenty actions, chosen by the integer kind, with target and payload
 * cast to whatever types that branch expects. Branches store a picked item on PermissionUtils
 * fields and open a list activity, toggle multi-select state, forward to an adapter's listener,
 * save sort choices through Checks and then re-sort, create or delete playlists and recent
 * entries, or build confirmation dialogs whose buttons get further listeners. The object keeps no
 * state beyond its three constructor values. Each branch reads them again on every click.
 */
package app.ui.click

import adapter.MediaListAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import artistadapters.ArtistHolder
import app.binding.DialogBinding
import app.folder.DialogDismissListener
import app.select.MusicSelectListener
import com.google.android.material.snackbar.Snackbar
import com.vallelia.allformat.R
import com.vallelia.allformat.mainview.song.activity.SongWiseListActivity
import com.vallelia.allformat.mainview.video.PLVideoActivity
import com.vallelia.allformat.mainview.video.SelectVideoActivity
import com.vallelia.allformat.mainview.video.VideoActivity
import videodb.VideoDatabase
import app.language.DialogUtils
import java.util.Collections
import app.container.AppContainer
import app.media.MediaUtils
import app.util.Checks
import app.mediaui.ActionClickListener
import app.mediaui.LinearViewHolder
import app.mediaui.ItemAdapter
import app.mediaui.PlaylistSelectListener
import app.mediaui.ItemActionListener
import app.mediaui.VideoItemHolder
import allmusic.AllMusicFragment
import allmusic.ArtistFragment
import allmusic.PlaylistFragment
import app.song.AlbumItem
import songmodels.ArtistItem
import app.music.FolderItem
import app.song.model.PlaylistInfo
import app.song.model.Song
import app.sort.SortComparator
import app.permission.PermissionUtils
import app.ui.adapter.ItemSelectListener
import app.playlist.PlaylistDialogClickListener
import app.folder.PlaylistTabHolder
import app.folder.FolderFragment
import app.folder.RecentTabHolder
import app.folder.RecentFragment
import app.folder.VideoListFragment
import app.folder.PlaylistFragment as VideoPlaylistFragment
import app.share.ShareHelper
import app.share.MediaFile
import app.share.PlaylistItem

/**
 * target and payload are typed Any, and each kind needs its own pair, for example kind 1 needs an
 * AlbumItem and an ItemAdapter. If the pairing does not match the kind, the cast at the top of
 * that branch throws ClassCastException before anything else in the branch runs.
 */
class ClickDispatcher(
    val target: Any,
    val payload: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Kinds 0 to 19 each have their own branch. Every other Int, negative values included, falls
     * into the else branch.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Kind 0 wraps a snackbar action. target is the Snackbar and payload is the
                // listener to run.
                val snackbar = target as Snackbar
                val listener = payload as View.OnClickListener
                // The snackbar's action: run the listener, then dismiss the snackbar.
                listener.onClick(view)
                snackbar.dismiss()
            }
            1 -> {
                val item = target as AlbumItem
                val holder = payload as ItemAdapter
                // The intent carries only the "AClick" marker. The album id and name are written
                // to PermissionUtils before startActivity, so they are already set when the launch
                // happens.
                PermissionUtils.albumId = item.id
                PermissionUtils.albumName = item.name
                val context = holder.activity
                      // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition for this
                      // launch.
                      context.startActivity(
                          Intent(
                              context,
                              SongWiseListActivity::class.java
                          ).putExtra("AClick", "album").addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                      )
            }
            2 -> {
                val item = target as FolderItem
                val holder = payload as ItemAdapter
                // Works like kind 1 but stores the folder name and path. The marker is "Folder"
                // with a capital F, unlike the lowercase "album" and "artist".
                PermissionUtils.folderName = item.name
                PermissionUtils.folderPath = item.path
                val context = holder.activity
                context.startActivity(
                    Intent(
                        context,
                        SongWiseListActivity::class.java
                    ).putExtra("AClick", "Folder").addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                )

            }
            3 -> {
                val adapter = target as MediaListAdapter
                val holder = payload as LinearViewHolder
                // The adapter's listener is cast to MusicSelectListener to reach the activity that
                // owns musicList and selectedSongs.
                val selectItem = adapter.listener as MusicSelectListener
                // position indexes musicList directly, so the adapter rows must be in the same
                // order as musicList.
                val position = holder.position
                val activity =  selectItem.activity
                val item = activity.musicList[position]
                // The item's selected flag and its membership in selectedSongs are flipped
                // together, so the two stay in step.
                if (item.selected) {
                    item.selected=false
                    activity.selectedSongs.remove(item)
                } else {
                    item.selected=true
                    activity.selectedSongs.add(item)
                }

                // The button choice depends only on the count. Example: with 10 songs, 9 selected
                // shows playButton, and selecting the 10th swaps in nextButton. Both branches set
                // isSelecting to true, so deselecting down to zero leaves it true.
                if (activity.selectedSongs.size != activity.musicList.size) {
                    activity.isSelecting = true
                    activity.getBinding().nextButton.visibility = View.GONE
                    activity.getBinding().playButton.visibility = View.VISIBLE
                }
                if (activity.selectedSongs.size == activity.musicList.size) {
                    activity.isSelecting = true
                    activity.getBinding().nextButton.visibility = View.VISIBLE
                    activity.getBinding().playButton.visibility = View.GONE
                }
                with(activity.getBinding()) {
                    // The title shows the count followed by the str_select string, for example 3
                    // selected gives "3 " plus that string.
                    titleText.text =
                        activity.selectedSongs.size.toString() + " " + activity.getString(R.string.str_select)
                }


                // The whole list is redrawn so every row picks up its current selected flag. If
                // adapter is null, the ?. skips the redraw.
                activity.adapter?.notifyDataSetChanged()
            }
            4 -> {
                val adapter = target as MediaListAdapter
                // The whole item list and the clicked adapterPosition go to playSongAt. At runtime
                // the cast to ArrayList<Song> checks only the ArrayList class, not the element
                // type.
                val holder = payload as VideoItemHolder
                (adapter.listener as ItemActionListener).playSongAt(adapter.getItems() as ArrayList<Song>, holder.adapterPosition)
            }

            5 -> {
                val adapter = target as MediaListAdapter
                // Kind 5 passes the clicked PlaylistInfo to the adapter's PlaylistSelectListener.
                val item = payload as PlaylistInfo
                (adapter.listener as PlaylistSelectListener).onPlaylistSelected(item)
            }
            6 -> {
                val dialog = payload as AlertDialog
                val fragment = target as AllMusicFragment

                //sort By
                when (fragment.sortMode) {
                    // sortMode values 1 to 4 are saved under "SortByAllMusic". Any other value
                    // writes nothing, so the saved value stays as it was.
                    1 -> {
                        Checks.putInt(
                            fragment.requireActivity(),
                            1,
                            "SortByAllMusic"
                        )
                    }
                    2 -> {
                        Checks.putInt(
                            fragment.requireActivity(),
                            2,
                            "SortByAllMusic"
                        )
                    }
                    3 -> {
                        Checks.putInt(
                            fragment.requireActivity(),
                            3,
                            "SortByAllMusic"
                        )
                    }
                    4 -> {
                        Checks.putInt(
                            fragment.requireActivity(),
                            4,
                            "SortByAllMusic"
                        )
                    }
                }

                // Only sortDirection 1 or 2 is saved under "SortFromAllMusic". Other values keep
                // the earlier saved value.
                when (fragment.sortDirection) {
                    1 -> {
                        Checks.putInt(
                            fragment.requireActivity(),
                            1,
                            "SortFromAllMusic"
                        )
                    }
                    2 -> {
                        Checks.putInt(
                            fragment.requireActivity(),
                            2,
                            "SortFromAllMusic"
                        )
                    }
                }

                var sortedSongs: ArrayList<Song> = ArrayList()

                // The defaults 2 and 1 apply only when nothing has been saved yet. Example: a
                // first use with sortMode 0 reads sortBy 2 and sortFrom 1.
                val sortBy =
                    Checks.getInt(fragment.requireActivity(), 2, "SortByAllMusic")
                val sortFrom =
                    Checks.getInt(fragment.requireActivity(), 1, "SortFromAllMusic")
                // Only sortBy values 1 to 4 assign a list. Any other value leaves sortedSongs as
                // the new empty list, and that empty list is passed to the adapter.
                when (sortBy) {
                    1 -> {
                        if (sortFrom == 1) {
                            // sortedSongs becomes the same list object as fragment.songs, so
                            // sortWith and Collections.reverse reorder fragment.songs in place
                            // rather than a copy.
                            sortedSongs = fragment.songs
                            sortedSongs.sortWith(SortComparator(4))
                        } else {
                            sortedSongs = fragment.songs
                            sortedSongs.sortWith(SortComparator(4))
                            // With sortBy 1, any sortFrom other than 1 sorts with the same
                            // comparator and then reverses the result.
                            Collections.reverse(sortedSongs)
                        }

                    }
                    2 -> {
                        if (sortFrom == 1) {
                            sortedSongs = fragment.songs
                            // With sortBy 2, the direction chooses between two comparators, 6 when
                            // sortFrom is 1 and 5 otherwise, and no reverse is done.
                            sortedSongs.sortWith(SortComparator(6))
                        } else {
                            sortedSongs = fragment.songs
                            sortedSongs.sortWith(SortComparator(5))
                        }

                    }
                    3 -> {
                        if (sortFrom == 1) {
                            // The list comes from fragment.sortBySize. Any sortFrom other than 1
                            // reverses that returned list.
                            sortedSongs = fragment.sortBySize()
                        } else {
                            sortedSongs = fragment.sortBySize()
                            Collections.reverse(sortedSongs)

                        }

                    }
                    4 -> {
                        if (sortFrom == 1) {
                            // Same as the size branch, using fragment.sortByDuration.
                            sortedSongs = fragment.sortByDuration()
                        } else {
                            sortedSongs = fragment.sortByDuration()
                            Collections.reverse(sortedSongs)

                        }

                    }
                }

                // If adapter is null, no list is shown, but the dialog still closes.
                fragment.adapter?.setItems(sortedSongs)
                dialog.dismiss()
            }
            7 -> {
                val fragment = target as PlaylistFragment
                val dialog = payload as AlertDialog
                // If dialogBinding or input is null, calling toString on the null value gives the
                // text "null".
                val name = fragment.dialogBinding?.input?.text.toString()
                // A name is rejected if it is empty, starts with a space, or trims to nothing,
                // where the trim drops every character up to and including space. Example: " Rock"
                // is rejected, "Rock " is accepted.
                if (TextUtils.isEmpty(name) || name.startsWith(
                        " "
                    ) || name.trim { it <= ' ' }.isEmpty()
                ) {
                    Checks.showToast(fragment.requireActivity(), fragment.getString(R.string.toast_entername))
                    // Returning here leaves the dialog open so the name can be typed again.
                    return
                }
                // Apostrophes become underscores, so "Mom's" is looked up and stored as "Mom_s".
                val newName = name.replace("'", "_")
                // A negative id means no playlist has that name, and only then is one inserted and
                // the list refreshed. If the name already exists, nothing is inserted, no message
                // is shown, and the dialog still closes.
                if (MediaUtils.findPlaylistId(fragment.requireActivity(), newName) < 0L) {
                    MediaUtils.insertPlaylist(
                        fragment.requireActivity(),
                        MediaUtils.playlistValues(newName)
                    )
                    fragment.refreshPlaylists()
                }
                dialog.dismiss()
            }
            8 -> {
                val fragment = target as PlaylistFragment
                val playlist = payload as PlaylistInfo
                // The fragment's current dialog is closed first, so only the confirmation stays on
                // screen.
                fragment.dialog?.dismiss()
                val builder = AlertDialog.Builder(fragment.requireActivity())
                val inflater = fragment.layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_remove_pl, null)
                builder.setView(dialogView)
                val alertDialog = builder.create()
                // The window background is made transparent, so only the inflated layout is drawn.
                val window: Window = DialogUtils.getWindow(alertDialog, false)
                window.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
                // pl_no just closes the confirmation. The playlist is changed only by the
                // ActionClickListener attached to pl_remove, which receives the fragment and
                // playlist.
                dialogView.findViewById<TextView>(R.id.pl_no)
                    .setOnClickListener(DialogDismissListener(alertDialog, 14))

                dialogView.findViewById<TextView>(R.id.pl_remove)
                    .setOnClickListener(ActionClickListener(alertDialog, fragment, playlist, 1))

                alertDialog.show()

            }
            9 -> {
                val holder = target as ArtistHolder
                val model = payload as ArtistItem
                // The holder's listener must be an ArtistFragment. The artist id and name go to
                // PermissionUtils, just as the album does in kind 1.
                val fragment = holder.listener as ArtistFragment
                val artistName = model.name
                PermissionUtils.artistId = model.id
                PermissionUtils.artistName = artistName
                val context = fragment.requireActivity()
                fragment.startActivity(
                    Intent(
                        context,
                        SongWiseListActivity::class.java
                    ).putExtra("AClick", "artist")
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                )
            }
            10 -> {
                val dialog = target as AlertDialog
                val activity = payload as SelectVideoActivity
                // The confirmation is cancelled before any file is removed.
                dialog.cancel()
                val listSize = activity.selectedVideos.size
                // The bound is taken once from selectedVideos. Each selected file is removed from
                // disk through removeFile and from selectlist.
                for (i in 0 until listSize) {
                    val model = activity.selectedVideos[i]
                    activity.removeFile(model.path)
                    activity.selectlist.remove(model)
                }
                // After the loop, all four ShareHelper flags are set to true, even when
                // selectedVideos was empty.
                activity.onFilesDeleted()
                ShareHelper.videosChanged = true
                ShareHelper.foldersChanged = true
                ShareHelper.recentChanged = true
                ShareHelper.videoPlaylistsChanged = true
                Checks.showToast(activity, activity.getString(R.string.toast_delete))
                // The adapter is refreshed from selectlist, which by now no longer holds the
                // deleted entries. The !! throws if adapter is null.
                activity.adapter!!.refreshItems(activity.selectlist)
                // The selection is replaced by a new empty list, and the title shows "0 " plus the
                // select string. This matches the emptied selection.
                activity.selectedVideos = ArrayList()
                activity.getBinding().titleText.setText("0 " + activity.getString(R.string.str_select))
                activity.getBinding().progressBar.visibility = View.GONE
            }
            11 -> {
                val activity = target as VideoActivity
                val dialog = payload as AlertDialog
                // This follows the same save pattern as kind 6, under "SortFvBy" and "SortFvFrom".
                // applySort runs only after both values are written.
                when (activity.sortByOption) {
                    1 -> Checks.putInt(activity, 1, "SortFvBy")
                    2 -> Checks.putInt(activity, 2, "SortFvBy")
                    3 -> Checks.putInt(activity, 3, "SortFvBy")
                    4 -> Checks.putInt(activity, 4, "SortFvBy")
                }
                when (activity.sortFromOption) {
                    1 -> Checks.putInt(activity, 1, "SortFvFrom")
                    2 -> Checks.putInt(activity, 2, "SortFvFrom")
                }

                activity.applySort()
                dialog.dismiss()
            }
            12 -> {
                val adapter = target as MediaListAdapter
                // Kind 12 passes the clicked PlaylistItem to the adapter's ItemSelectListener.
                val item = payload as PlaylistItem
                (adapter.listener as ItemSelectListener).onItemSelected(item)

            }
            13 -> {
                val adapter = target as MediaListAdapter
                val item = payload as PlaylistItem
                val listener = adapter.listener as PlaylistTabHolder
                val fragment = listener.fragment
                val context = fragment.requireActivity()
                // The playlist is identified to PLVideoActivity only by the "pid" and "pname"
                // extras, plus "showlist" set to "list".
                fragment.startActivity(
                    Intent(
                        context,
                        PLVideoActivity::class.java
                    ).putExtra("pid", item.id).putExtra("pname", item.name).putExtra("showlist", "list")
                )
            }
            14 -> {
                val adapter = target as MediaListAdapter
                val item = payload as MediaFile
                // The adapter's listener must be a RecentTabHolder, and its fragment owns the
                // confirmation dialog. Nothing is removed until tv_remove is clicked.
                val listener = adapter.listener as RecentTabHolder
                val fragment = listener.fragment

                        val builder = AlertDialog.Builder(fragment.requireActivity())
                        val inflater = fragment.layoutInflater
                        val dialogView = inflater.inflate(R.layout.dialog_remove_recent, null)
                        builder.setView(dialogView)
                        val alertDialog = builder.create()
                        val window: Window = DialogUtils.getWindow(alertDialog, false)
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialogView.findViewById<TextView>(R.id.tv_no)
                    .setOnClickListener(DialogDismissListener(alertDialog, 29))

                        dialogView.findViewById<TextView>(R.id.tv_remove).setOnClickListener(
                            ActionClickListener(alertDialog, fragment, item, 7))

                alertDialog.show()
            }
            15 -> {
                val fragment = target as FolderFragment
                val dialog = payload as AlertDialog
                when (fragment.savedSortBy) {
                    1 -> Checks.putInt(fragment.requireActivity(), 1, "SortBy")
                    2 -> Checks.putInt(fragment.requireActivity(), 2, "SortBy")
                    3 -> Checks.putInt(fragment.requireActivity(), 3, "SortBy")
                }
                when (fragment.savedSortFrom) {
                    1 -> Checks.putInt(fragment.requireActivity(), 1, "SortFrom")
                    2 -> Checks.putInt(fragment.requireActivity(), 2, "SortFrom")
                }
                // Only sortBy values 1 to 3 reach Checks.putInt here, unlike the four values used for the
                // other video lists.
                fragment.resortAndRefresh()
                // If a search view exists, it is collapsed when expanded. The main activity's
                // search menu item is then collapsed whether or not the view was expanded.
                val searchView = fragment.searchView
                if (searchView != null) {
                    if (!searchView.isIconified) fragment.searchView?.onActionViewCollapsed()
                    AppContainer.getInstance().getMainActivity().searchMenuItem.collapseActionView()
                }
                dialog.dismiss()
            }
            16 -> {
                val fragment = target as VideoPlaylistFragment
                val dialog = payload as AlertDialog
                // The checks match kind 7, but the input text is read again for each one.
                if (!TextUtils.isEmpty(fragment.dialogBinding?.input?.text.toString()) && !fragment.dialogBinding?.input?.text.toString().startsWith(
                        " "
                    ) && !fragment.dialogBinding?.input?.text.toString().trim { it <= ' ' }.isEmpty()
                ) {
                    val s = fragment.dialogBinding?.input?.text.toString().replace("'", "_")
                    // A new VideoDatabase is created for the exists check and another one for
                    // addPlaylist. On a duplicate name, a toast is shown and the dialog still
                    // closes.
                    if (VideoDatabase(fragment.requireActivity()).playlistExists(s)) {
                        Checks.showToast(fragment.requireActivity(), fragment.getString(R.string.toast_playlistnameexit))
                    } else {
                        VideoDatabase(fragment.requireActivity()).addPlaylist(s)
                        fragment.refreshPlaylist()
                        Checks.showToast(fragment.requireActivity(),  fragment.getString(R.string.toast_playlistadd) + "'" + s + "'.")
                    }
                    dialog.dismiss()
                    return
                }
                // Reached only for a rejected name. The toast is shown and the dialog stays open.
                Checks.showToast(fragment.requireActivity(), fragment.getString(R.string.toast_entername))
            }
            17 -> {
                val fragment = target as VideoPlaylistFragment
                val playlist = payload as PlaylistItem
                // This mirrors kind 8 for a video playlist. The confirmation's remove button
                // receives this fragment and this PlaylistItem.
                fragment.dialog?.dismiss()
                val builder = AlertDialog.Builder(fragment.requireActivity())
                val inflater = fragment.layoutInflater
                val dialogView = inflater.inflate(R.layout.dialog_remove_pl, null)
                builder.setView(dialogView)
                val alertDialog = builder.create()
                val window: Window = DialogUtils.getWindow(alertDialog, false)
                window.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
                dialogView.findViewById<TextView>(R.id.pl_no)
                    .setOnClickListener(DialogDismissListener(alertDialog, 26))

                dialogView.findViewById<TextView>(R.id.pl_remove)
                    .setOnClickListener(ActionClickListener(alertDialog, fragment, playlist, 6))

                alertDialog.show()
            }
            18 -> {
                val dialog = target as AlertDialog
                val fragment = payload as RecentFragment
                // The dialog is cancelled before anything else. If database is null, nothing more
                // happens.
                dialog.cancel()
                if (fragment.database != null) {
                    // Deletes every row of the Recent table, then reloads recentItems from the
                    // database so the adapter shows the emptied list.
                    fragment.database!!.writableDatabase.execSQL("delete from Recent")
                    Checks.showToast(fragment.requireActivity(), fragment.getString(R.string.toast_allclear))
                    if (fragment.database != null) {
                        fragment.recentItems = fragment.database!!.recentVideos
                    }
                    if (fragment.adapter != null) {
                        fragment.adapter!!.resetItems(fragment.recentItems)
                    }
                    // Runs after the adapter is reset, so the empty state reflects the reloaded
                    // recentItems.
                    fragment.updateEmptyState()
                }


            }
            19 -> {
                val fragment = target as VideoListFragment
                val dialog = payload as AlertDialog
                // This follows the same save pattern, under "SortAllBy" for values 1 to 4 and
                // "SortAllFrom" for 1 or 2, followed by applySortOrder.
                when (fragment.sortType) {
                   1 -> Checks.putInt(fragment.requireActivity(), 1, "SortAllBy")
                    2 -> Checks.putInt(fragment.requireActivity(), 2, "SortAllBy")
                    3 -> Checks.putInt(fragment.requireActivity(), 3, "SortAllBy")
                    4 -> Checks.putInt(fragment.requireActivity(), 4, "SortAllBy")
                }
                when (fragment.sortDirection) {
                    1 -> Checks.putInt(fragment.requireActivity(), 1, "SortAllFrom")
                    2 -> Checks.putInt(fragment.requireActivity(), 2, "SortAllFrom")
                }
                fragment.applySortOrder()
                val searchView = fragment.searchView
                if (searchView != null) {
                    // As in kind 15, the search view and the main activity's search menu item are
                    // collapsed before the dialog closes.
                    if (!searchView.isIconified) fragment.searchView?.onActionViewCollapsed()
                    AppContainer.getInstance().getMainActivity().searchMenuItem.collapseActionView()
                }
                dialog.dismiss()
            }
            else -> {
                // Used for every kind outside 0 to 19. target must be a VideoListFragment and
                // payload the MediaFile to add.
                val fragment = target as VideoListFragment
                val video = payload as MediaFile
                // This database handle and the video are handed to PlaylistDialogClickListener,
                // which runs when done is pressed.
                val databaseHandler = VideoDatabase(fragment.requireActivity())
                // A fresh binding replaces fragment.newPlaylistBinding each time, so the listeners below
                // attach to this dialog's views and PlaylistDialogClickListener reads its name.
                fragment.newPlaylistBinding = DialogBinding.inflate(fragment.layoutInflater)
                val builder = AlertDialog.Builder(fragment.requireActivity())
                builder.setView(fragment.newPlaylistBinding?.root)
                val alertDialog = builder.create()
                // Touching outside does not close the dialog. Only the outside-touch rule changes.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.window!!
                    .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
               fragment.newPlaylistBinding?.cancelButton?.setOnClickListener(DialogDismissListener(alertDialog, 4))

                // The done button gets the fragment, the database handle, the video and this
                // dialog, so it can act on them when pressed.
                fragment.newPlaylistBinding?.doneButton?.setOnClickListener(PlaylistDialogClickListener(fragment, databaseHandler, video, alertDialog, 1))


                alertDialog.show()
                // The playlist picker is closed only after the new one is shown.
                fragment.playlistPickerDialog?.dismiss()
            }
        }
    }
}
