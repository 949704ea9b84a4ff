/*
 * Handles taps on a menu entry of MainVideoFragment and acts on whichever view pager page is
 * current. The menu code fixed at construction selects the branch, and each branch also checks the
 * page index, so a code does nothing on a page it does not serve. Sort, playlist and clear-recent
 * codes build an AlertDialog, store its binding on the page's fragment, and attach listeners that
 * get that fragment and the dialog. The list and grid codes swap the two layout icons, save a grid
 * flag, and ask the page's fragment to rebuild its layout manager.
 */
package app.playlist

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallelia.allformat.R
import app.folder.DialogDismissListener
import app.folder.SortOptionClickListener
import app.folder.FolderSortClickListener
import app.song.dialog.DialogDismissListener as SongDialogDismissListener
import app.ui.click.ClickDispatcher
import app.language.DialogUtils
import app.binding.SortDialogBinding
import app.binding.DialogAllVideoShortBinding
import app.binding.DialogBinding
import androidx.appcompat.app.AlertDialog
import app.util.Checks
import androidx.viewbinding.ViewBindings

/**
 * menuId should be one of the companion codes, but any value outside 0 to 3 falls into the grid
 * branch.
 */
class SortMenuClickListener
    (private val owner: MainVideoFragment, private val menuId: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            // The binding is fetched on every click, so the listener holds no view references of
            // its own between taps.
            val binding = owner.getBinding()
            val viewPager = binding.viewPager

            when (menuId){
                SortMenuClickListener.FILTER_OPTIONS -> {
                    // Page 0 is the folder page and page 1 the video page; on any other page this
                    // code opens nothing.
                    if (viewPager.currentItem == 0) {
                        val folder = owner.folderFragment
                        if (folder != null) {
                            // Inflating with a null parent means the layout's root layout params
                            // are not applied; AlertDialog.setView supplies the container later.
                            val sortView = folder.layoutInflater.inflate(R.layout.dailog_sort, null, false)
                            // The variable is reassigned before each lookup, so when the block
                            // returns null it holds the id that failed, and the exception names
                            // that resource.
                            var missingId = 0
                            // Binds the dialog's views; missingId keeps the id of the first view not found
                            folder.sortDialogBinding = run bind@{
                                missingId = R.id.img_asechk
                                // The nullable cast turns a missing view into null, but a view of
                                // a different type with this id throws ClassCastException instead.
                                val imgAsechk = ViewBindings.findChildViewById(sortView, missingId) as ImageView? ?: return@bind null
                                missingId = R.id.img_datechk
                                val imgDatechk = ViewBindings.findChildViewById(sortView, missingId) as ImageView? ?: return@bind null
                                missingId = R.id.img_descchk
                                val imgDescchk = ViewBindings.findChildViewById(sortView, missingId) as ImageView? ?: return@bind null
                                missingId = R.id.img_namechk
                                val imgNamechk = ViewBindings.findChildViewById(sortView, missingId) as ImageView? ?: return@bind null
                                missingId = R.id.img_sizechk
                                val imgSizechk = ViewBindings.findChildViewById(sortView, missingId) as ImageView? ?: return@bind null
                                missingId = R.id.ll_asechk
                                val llAsechk = ViewBindings.findChildViewById(sortView, missingId) as LinearLayout? ?: return@bind null
                                missingId = R.id.ll_datechk
                                val llDatechk = ViewBindings.findChildViewById(sortView, missingId) as LinearLayout? ?: return@bind null
                                missingId = R.id.ll_descchk
                                val llDescchk = ViewBindings.findChildViewById(sortView, missingId) as LinearLayout? ?: return@bind null
                                missingId = R.id.ll_namechk
                                val llNamechk = ViewBindings.findChildViewById(sortView, missingId) as LinearLayout? ?: return@bind null
                                missingId = R.id.ll_sizechk
                                val llSizechk = ViewBindings.findChildViewById(sortView, missingId) as LinearLayout? ?: return@bind null
                                missingId = R.id.tv1
                                val tv1 = ViewBindings.findChildViewById(sortView, missingId) as TextView? ?: return@bind null
                                missingId = R.id.tv2
                                val tv2 = ViewBindings.findChildViewById(sortView, missingId) as TextView? ?: return@bind null
                                missingId = R.id.tv_cancel
                                val tvCancel = ViewBindings.findChildViewById(sortView, missingId) as TextView? ?: return@bind null
                                missingId = R.id.tv_done
                                val tvDone = ViewBindings.findChildViewById(sortView, missingId) as TextView? ?: return@bind null
                                // The inflated root must be a LinearLayout, or this cast throws.
                                SortDialogBinding(
                                    sortView as LinearLayout, imgAsechk, imgDatechk, imgDescchk, imgNamechk, imgSizechk,
                                    llAsechk, llDatechk, llDescchk, llNamechk, llSizechk, tv1, tv2, tvCancel, tvDone
                                )
                            } ?: throw NullPointerException(
                                "Missing required view with ID: " + sortView.resources.getResourceName(missingId)
                            )
                            // The dialog is built on the hosting activity, and requireActivity
                            // throws if the folder fragment is detached.
                            val builder = AlertDialog.Builder(folder.requireActivity())
                            // sortDialogBinding cannot be null here, because a failed bind throws above.
                            builder.setView(folder.sortDialogBinding?.rootLayout)
                            // The stored values are loaded into the fragment's fields before
                            // updateSortButtons, because that call receives them and marks the
                            // current choice.
                            folder.savedSortBy = Checks.getInt(folder.requireContext(), 2, "SortBy")
                            folder.savedSortFrom = Checks.getInt(folder.requireContext(), 1, "SortFrom")
                            folder.updateSortButtons(folder.savedSortBy, folder.savedSortFrom)
                            // Row codes are 0 name (ll_namechk), 1 date (ll_datechk), 2 size
                            // (ll_sizechk), 3 desc (ll_descchk) and 4 asc (ll_asechk).
                            folder.sortDialogBinding?.nameRow?.setOnClickListener(FolderSortClickListener(folder, 0))
                            folder.sortDialogBinding?.dateRow?.setOnClickListener(FolderSortClickListener(folder, 1))
                            folder.sortDialogBinding?.sizeRow?.setOnClickListener(FolderSortClickListener(folder, 2))
                            folder.sortDialogBinding?.descRow?.setOnClickListener(FolderSortClickListener(folder, 3))
                            folder.sortDialogBinding?.ascRow?.setOnClickListener(FolderSortClickListener(folder, 4))
                            // The dialog is created only here, after the rows are wired, because
                            // the done and cancel listeners below need the dialog instance while
                            // the row listeners do not.
                            val dialog = builder.create()
                            // The window fetched with false as the second argument is given a
                            // transparent background.
                            DialogUtils.setWindowBackground(Color.TRANSPARENT, DialogUtils.getWindow(dialog, false))
                            // The done button gets the folder fragment, this dialog and the code
                            // 15.
                            folder.sortDialogBinding?.doneButton?.setOnClickListener(ClickDispatcher(folder, dialog, 15))
                            // Cancel uses the aliased song-package dismiss listener with code 24.
                            folder.sortDialogBinding?.cancelButton?.setOnClickListener(SongDialogDismissListener(dialog, 24))
                            dialog.show()
                        }
                    }
                    // This is a separate if and not an else, but the page index cannot be both 0
                    // and 1, so at most one dialog opens per tap.
                    if (viewPager.currentItem ==1) {
                        val video = owner.videoFragment
                        if (video != null) {
                            // Unlike the folder dialog, this binding comes from the generated
                            // inflate, so no missing-id check is done here.
                            video.sortOptionsBinding = DialogAllVideoShortBinding.inflate(video.layoutInflater)
                            val builder = AlertDialog.Builder(video.requireActivity())
                            builder.setView(video.sortOptionsBinding?.rootLayout)
                            // The keys SortAllBy and SortAllFrom differ from the folder page's
                            // keys, so the two pages keep separate sort settings.
                            video.sortType = Checks.getInt(video.requireContext(), 2, "SortAllBy")
                            video.sortDirection = Checks.getInt(video.requireContext(), 1, "SortAllFrom")
                            video.updateSortOptionsUi(video.sortType, video.sortDirection)
                            // Row codes are 0 title, 1 date, 2 size, 3 duration, 4 desc and 5 asc.
                            video.sortOptionsBinding?.nameRow?.setOnClickListener(SortOptionClickListener(video, 0))
                            video.sortOptionsBinding?.dateRow?.setOnClickListener(SortOptionClickListener(video, 1))
                            video.sortOptionsBinding?.sizeRow?.setOnClickListener(SortOptionClickListener(video, 2))
                            video.sortOptionsBinding?.durationRow?.setOnClickListener(SortOptionClickListener(video, 3))
                            video.sortOptionsBinding?.descRow?.setOnClickListener(SortOptionClickListener(video, 4))
                            video.sortOptionsBinding?.ascRow?.setOnClickListener(SortOptionClickListener(video, 5))
                            val dialog = builder.create()
                            DialogUtils.setWindowBackground(Color.TRANSPARENT, DialogUtils.getWindow(dialog, false))
                            // The done button gets the video fragment, this dialog and the code
                            // 19.
                            video.sortOptionsBinding?.doneButton?.setOnClickListener(ClickDispatcher(video, dialog, 19))
                            // Cancel here uses the unaliased app.folder.DialogDismissListener with
                            // code 0, not the song-package listener used by the other dialogs.
                            video.sortOptionsBinding?.cancelButton?.setOnClickListener(DialogDismissListener(dialog, 0))
                            dialog.show()
                        }
                    }
                }

                SortMenuClickListener.PLAYLIST_OPTIONS -> {
                    // Page 2 is the playlist page; the code is ignored on every other page.
                    if (viewPager.currentItem ==2) {
                        val playlist = owner.playlistFragment
                        if (playlist != null) {
                            playlist.dialogBinding = DialogBinding.inflate(playlist.layoutInflater)
                            val builder = AlertDialog.Builder(playlist.requireActivity())
                            builder.setView(playlist.dialogBinding?.root)
                            val dialog = builder.create()
                            // Touches outside the dialog no longer dismiss it; back still can,
                            // since setCancelable is left at its default.
                            dialog.setCanceledOnTouchOutside(false)
                            // create has already built the window, and the !! turns a null window
                            // into a NullPointerException at once.
                            val window = dialog.window!!
                            // A transparent drawable lets only the inflated layout's own background
                            // show.
                            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            playlist.dialogBinding?.cancelButton?.setOnClickListener(SongDialogDismissListener(dialog, 25))
                            // The done button gets the playlist fragment, this dialog and the code
                            // 16.
                            playlist.dialogBinding?.doneButton?.setOnClickListener(ClickDispatcher(playlist, dialog, 16))
                            dialog.show()
                        }
                    }
                }

                SortMenuClickListener.CLEAR_RECENT -> {
                    // Page 3 is the recent page.
                    if (viewPager.currentItem ==3) {
                        val recent = owner.recentFragment
                        if (recent != null) {
                            // With no recent items, only a toast is shown and no dialog is built.
                            if (recent.recentItems.isEmpty()) {
                                Checks.showToast(recent.requireActivity(), recent.getString(R.string.toast_norecent))
                            } else {
                                val builder = AlertDialog.Builder(recent.requireActivity())
                                // The view is inflated without a parent and searched by id; if
                                // either button id is missing, the cast of null to TextView
                                // throws.
                                val dialogView = recent.layoutInflater.inflate(R.layout.dialog_allclear_recent, null)
                                builder.setView(dialogView)
                                val dialog = builder.create()
                                DialogUtils.getWindow(dialog, false).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                (dialogView.findViewById<View>(R.id.tv_cancel) as TextView)
                                    .setOnClickListener(SongDialogDismissListener(dialog, 28))
                                (dialogView.findViewById<View>(R.id.tv_done) as TextView)
                                    .setOnClickListener(ClickDispatcher(dialog, recent, 18))
                                dialog.show()
                            }
                        }
                    }
                }

                // List mode acts only on pages 0 and 1, and each page keeps its own flag, IsGrid
                // or IsVideoGrid.
                SortMenuClickListener.LIST_VIEW -> {
                    if (viewPager.currentItem == 0) {
                        // The list icon is hidden and the grid icon shown, so the toolbar offers
                        // the other mode.
                        binding.ivLayoutList.visibility = View.GONE
                        binding.ivLayoutGrid.visibility = View.VISIBLE
                        // The flag is saved before setupLayoutManager runs. If the fragment
                        // reference is null, the icons and flag still change and only the rebuild
                        // is skipped.
                        Checks.putBoolean(owner.requireActivity(), "IsGrid", false)
                        owner.folderFragment?.setupLayoutManager()
                    }
                    if (viewPager.currentItem ==1) {
                        binding.ivLayoutList.visibility = View.GONE
                        binding.ivLayoutGrid.visibility = View.VISIBLE
                        Checks.putBoolean(owner.requireActivity(), "IsVideoGrid", false)
                        owner.videoFragment?.setupLayoutManager()
                    }

                }

                else -> {
                    // This branch takes GRID_VIEW and any unknown code, and mirrors the list
                    // branch by showing the list icon and saving true.
                    if (viewPager.currentItem == 0) {
                        binding.ivLayoutList.visibility = View.VISIBLE
                        binding.ivLayoutGrid.visibility = View.GONE
                        Checks.putBoolean(owner.requireActivity(), "IsGrid", true)
                        owner.folderFragment?.setupLayoutManager()
                    }
                    if (viewPager.currentItem ==1) {
                        binding.ivLayoutList.visibility = View.VISIBLE
                        binding.ivLayoutGrid.visibility = View.GONE
                        Checks.putBoolean(owner.requireActivity(), "IsVideoGrid", true)
                        owner.videoFragment?.setupLayoutManager()
                    }

                }
            }

        }
    // The menu codes are 0 to 4. GRID_VIEW is never named in onClick and is handled by its else
    // branch.
    companion object {
        const val FILTER_OPTIONS: Int = 0

        const val PLAYLIST_OPTIONS: Int = 1

        const val CLEAR_RECENT: Int = 2

        const val LIST_VIEW: Int = 3

        const val GRID_VIEW: Int = 4
    }
    }
