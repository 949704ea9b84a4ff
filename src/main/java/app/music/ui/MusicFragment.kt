/*
 * Hosts five list pages in a tabbed ViewPager and drives the mini player footer at the bottom.
 * onCreateView checks that the layout has the needed children, builds the binding, stores the
 * footer views in the companion and then calls setupTabs. setupTabs creates new page fragments,
 * fills the adapter and tabs, and gives the sort, add, play, close and footer views a
 * FooterClickListener each. onResume reads the saved song index and shows or hides the footer, and
 * updateFooter saves that index back and fills in the title, artist, play icon and album art. The
 * rest of the state is shared statically through GlobalApp, MusicPlayerState, MusicService and
 * AppContainer.
 */
package app.music.ui

import app.pager.TabPagerAdapter
import allmusic.AlbumsFragment
import allmusic.AllMusicFragment
import allmusic.ArtistFragment
import allmusic.FolderFragment
import allmusic.PlaylistFragment
import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.binding.MusicBinding
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import com.vallelia.allformat.R
import com.vallelia.allformat.musicPlayer.service.MusicService
import app.container.AppContainer
import app.core.PlaybackLauncher
import global.GlobalApp
import app.player.MusicPlayerState
import app.language.PageSelectedListener
import app.share.ShareHelper

class MusicFragment : Fragment() {

    companion object {

        /**
         * This object is built on first access to the companion.
         */
        val instance = MusicFragment()

        // Footer views
        lateinit var footerLayout: LinearLayout
        /**
         * These static footer views are set by each onCreateView, so after a rebuild they point at
         * the newest layout, and reading one before the first onCreateView throws
         * UninitializedPropertyAccessException.
         */
        lateinit var footerPlayImage: ImageView
        lateinit var imgFooterClose: ImageView
        lateinit var imgAlbumFooterLayout: ImageView
        lateinit var txtSongNameFooterLayout: TextView
        lateinit var txtArtistNameFooterLayout: TextView
    }

    /**
     * The binding is set in onCreateView before setupTabs runs, and FooterClickListener reads the
     * pager and icons through it.
     */
    lateinit var binding: MusicBinding

    /** Fragments used in ViewPager */
    var allMusicFragment: AllMusicFragment? = null
    /**
     * These fields are null until the first setupTabs and are replaced on each later call, which
     * is why FooterClickListener null-checks them.
     */
    var playlistFragment: PlaylistFragment? = null
    var folderFragment: FolderFragment? = null
    var albumFragment: AlbumsFragment? = null
    var artistFragment: ArtistFragment? = null

    /* ---------------------- Lifecycle ---------------------- */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The layout is inflated with attachToRoot false because the fragment returns the root
        // itself.
        val view = inflater.inflate(R.layout.msong_fragment, container, false)

        // A child view the layout must contain; fails with its resource name otherwise
        fun <T : View> requiredChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id))

        // These calls only validate the layout, so the first missing id throws an exception naming
        // its resource, and the views that are not kept are discarded.
        requiredChild<LinearLayout>(R.id.btmPlayer)
        requiredChild<TextView>(R.id.content_text)
        requiredChild<ImageView>(R.id.img_album_footer_layout)
        requiredChild<ImageView>(R.id.img_footer_close)
        requiredChild<ImageView>(R.id.img_play_song_footer_layout)
        val ivAdd = requiredChild<ImageView>(R.id.iv_add)
        val ivSort = requiredChild<ImageView>(R.id.iv_sort)
        requiredChild<LinearLayout>(R.id.linear_play)
        requiredChild<LinearLayout>(R.id.ll_tab)
        requiredChild<LinearLayout>(R.id.slidingpanel_header)
        val tabs = requiredChild<TabLayout>(R.id.tabs)
        requiredChild<TextView>(R.id.txt_artist_name_footer_layout)
        requiredChild<TextView>(R.id.txt_song_name_footer_layout)
        requiredChild<TextView>(R.id.txt_start_time_footer_layout)
        val viewPager = requiredChild<ViewPager>(R.id.viewPager)

        // The root view must be a LinearLayout, or this cast throws ClassCastException.
        binding = MusicBinding(view as LinearLayout, ivAdd, ivSort, tabs, viewPager)

        // Default background gradient
        GlobalApp.gradientIds.apply {
            // Clearing first leaves exactly one entry, so gradientIds[0] is gradient4 from here
            // on.
            clear()
            add(R.drawable.gradient4)
        }

        // Init footer views
        footerLayout = binding.root.findViewById(R.id.btmPlayer)
        footerPlayImage = binding.root.findViewById(R.id.img_play_song_footer_layout)
        imgAlbumFooterLayout = binding.root.findViewById(R.id.img_album_footer_layout)
        imgFooterClose = binding.root.findViewById(R.id.img_footer_close)
        txtSongNameFooterLayout = binding.root.findViewById(R.id.txt_song_name_footer_layout)
        txtArtistNameFooterLayout = binding.root.findViewById(R.id.txt_artist_name_footer_layout)

        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true)
        // This must run after binding is assigned, because setupTabs reads binding's pager, tabs
        // and icons.
        setupTabs()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Restore last played song
        val prefs = MusicPlayerState.preferences
        if (prefs != null) {
            // When the key is missing the default "0" is used, so with songs loaded the footer
            // shows song 0.
            GlobalApp.LAST_SONG = prefs.getString("SONGNUMBER", "0")

            if (GlobalApp.LAST_SONG != "" && GlobalApp.songs.isNotEmpty()) {
                // The value must be a decimal integer, which holds for what updateFooter writes
                // with index.toString().
                PlaybackLauncher.currentIndex = GlobalApp.LAST_SONG.toInt()

                // A footer closed through FooterClickListener action 3 stays hidden, but
                // updateFooter still refreshes its contents.
                if (!GlobalApp.footerDismissed) {
                    AppContainer.footerLayout.visibility = View.VISIBLE
                }
                updateFooter(PlaybackLauncher.currentIndex)
            } else {
                AppContainer.footerLayout.visibility = View.GONE
            }
        } else {
            AppContainer.footerLayout.visibility = View.GONE
        }

        // Rebuild tabs when the flag is set
        if (ShareHelper.permissionRequested) {
            setupTabs()
        }
    }

    /* ---------------------- Footer Controls ---------------------- */

    fun updatePlayPauseIcon() {
        // Without a running service the icon is play, a playing service gives pause, and a paused
        // one gives play, and any exception is only printed.
        try {
            val name = MusicService::class.java.name
            if (!MusicPlayerState.isServiceRunning(AppContainer.context, name)) {
                AppContainer.footerPlayImage.setImageResource(R.drawable.ic_play)
            } else {
                if (MusicService.isPlaying()) {
                    AppContainer.footerPlayImage.setImageResource(R.drawable.ic_pause)
                    // Each refresh made while music plays also stops video playback.
                    ShareHelper.stopVideoPlayback(requireActivity())
                } else {
                    AppContainer.footerPlayImage.setImageResource(R.drawable.ic_play)
                }
            }
            // Redraws the All Music rows, and it is skipped when that page or its adapter is null.
            allMusicFragment?.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Expects index to fall within GlobalApp.songs, and an empty list leaves the footer untouched.
     */
    fun updateFooter(index: Int) {
        try {
            MusicPlayerState.preferences.getString("MAINBACKGROUND", GlobalApp.gradientIds[0].toString())!!
                .toInt()

            if (GlobalApp.songs.isNotEmpty()) {

                if (MusicPlayerState.preferences == null) {
                    MusicPlayerState.initPreferences(requireActivity())
                }

                MusicPlayerState.preferences.edit().apply {
                    // The index is saved before the song is read, so with 3 songs and index 5 the
                    // value "5" is stored, then songs[5] throws, the exception is printed, and the
                    // texts keep their old values.
                    putString("SONGNUMBER", index.toString())
                    // commit() writes synchronously, and onResume reads this key back.
                    commit()
                }

                txtSongNameFooterLayout.text = GlobalApp.songs[index].title
                txtArtistNameFooterLayout.text = "Artist: ${GlobalApp.songs[index].artist}"

                if (MusicService.isPlaying()){
                    AppContainer.footerPlayImage.setImageResource(R.drawable.ic_pause)
                } else {
                    AppContainer.footerPlayImage.setImageResource(R.drawable.ic_play)
                }

                val albumId = GlobalApp.songs[index].albumId
                val uri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    albumId
                )

                // Picasso loads the image in the background and shows ic_music_thumb while loading
                // or when no art exists, and fit() waits until the view has a size, then
                // centerInside scales the image to it.
                Picasso.get()
                    .load(uri)
                    .fit()
                    .centerInside()
                    .error(R.drawable.ic_music_thumb)
                    .placeholder(R.drawable.ic_music_thumb)
                    .into(imgAlbumFooterLayout)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* ---------------------- Tabs Setup ---------------------- */

    fun setupTabs() {
        // New instances are made on every call, so pages from an earlier call are dropped along
        // with their state.
        allMusicFragment = AllMusicFragment()
        playlistFragment = PlaylistFragment()
        folderFragment = FolderFragment()
        albumFragment = AlbumsFragment()
        artistFragment = ArtistFragment()

        // With this behaviour only the visible page reaches RESUMED, while the others stop at
        // STARTED.
        val pagerAdapter = TabPagerAdapter(
            childFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ).apply {
            // The order of adding sets the tab positions 0 to 4, which FooterClickListener relies
            // on for All Music (0) and playlists (1), and a title is null when the fragment has no
            // activity.
            addFragment(allMusicFragment, activity?.resources?.getString(R.string.tab_allmusic))
            addFragment(playlistFragment, activity?.resources?.getString(R.string.tab_playlist))
            addFragment(folderFragment, activity?.resources?.getString(R.string.tab_folder))
            addFragment(albumFragment, activity?.resources?.getString(R.string.tab_album))
            addFragment(artistFragment, activity?.resources?.getString(R.string.tab_artist))
        }

        binding.viewPager.adapter = pagerAdapter
        // A rebuild drops the listeners of the earlier pages first.
        binding.viewPager.clearOnPageChangeListeners()
        // This call must follow the clear above, because it adds the tabs' own page listener,
        // which the clear would otherwise remove.
        binding.tabs.setupWithViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(
            PageSelectedListener(this, 1)
        )

        // With five pages a limit of 5 puts every other page in range, so none of the pages is
        // destroyed while swiping.
        binding.viewPager.offscreenPageLimit = 5

        // Action 4 on the footer falls into FooterClickListener's else branch and opens the player
        // screen.
        binding.ivSort.setOnClickListener(FooterClickListener(this, 0))
        binding.ivAdd.setOnClickListener(FooterClickListener(this, 1))
        AppContainer.footerPlayImage.setOnClickListener(FooterClickListener(this, 2))
        imgFooterClose.setOnClickListener(FooterClickListener(this, 3))
        AppContainer.footerLayout.setOnClickListener(FooterClickListener(this, 4))
    }
}
