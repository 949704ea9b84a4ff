/*
 * Backs many different RecyclerView lists with one adapter class whose behaviour is picked by
 * itemViewType, a code fixed by whichever constructor is called. Each callback switches on that
 * code. getItemCount adds slot rows to some lists, getItemViewType marks which positions are
 * slots, and onCreateViewHolder inflates an item, ad or empty holder to match. onBindViewHolder
 * maps each position back to a videoList index with getAdjustedPosition before it fills views and
 * wires click listeners. Ad holders start a native ad request through loadNativeAd as soon as they
 * are created, and bindNativeAd fills a NativeAdView from a loaded ad. The list-replacing methods
 * either rewrite videoList in place or swap in a new list, and each of them ends with
 * notifyDataSetChanged.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.vallelia.allformat.Player.VideoPlayerActivity;
import com.vallelia.allformat.R;
import com.vallelia.allformat.ads.VIDGlob;

import allmusic.PlaylistFragmentHolder;
import app.binding.PlaylistItemBinding;
import app.binding.RecentItemBinding;
import app.binding.VideoItemBinding;
import app.folder.PlaylistTabHolder;
import app.folder.FolderVideoOpener;
import app.folder.RecentTabHolder;
import app.folder.VideoItemMenuHelper;
import app.itembinding.ItemBinding;
import app.language.AdEventListener;
import app.mediaui.ActionClickListener;
import app.mediaui.ActionViewHolder;
import app.mediaui.ClickHandler;
import app.mediaui.EmptyViewHolder;
import app.mediaui.HostLongClickListener;
import app.mediaui.ItemViewHolder;
import app.mediaui.LinearViewHolder;
import app.mediaui.PlaylistDialogOwner;
import app.mediaui.PlaylistClickListener;
import app.mediaui.PlaylistSelectListener;
import app.mediaui.RowViewHolder;
import app.mediaui.ItemActionListener;
import app.ui.adapter.SongClickListener;
import app.ui.adapter.SongLongClickListener;
import app.ui.adapter.VideoClickListener;
import app.mediaui.SongItemHolder;
import app.mediaui.VideoItemHolder;
import app.menubinding.MenuPlaylistBinding;
import app.nativead.NativeAdLoadCallback;
import app.playlist.SelectVideoHolder;
import app.playlist.VideoMenuCallback;
import app.container.AppContainer;
import app.select.MusicSelectListener;
import app.selectbinding.SelectMusicItemBinding;
import app.share.MediaFile;
import app.share.PlaylistItem;
import app.share.ShareHelper;
import app.share.VideoFolder;
import app.song.model.PlaylistInfo;
import app.song.model.Song;
import app.ui.adapter.FolderClickListener;
import app.ui.adapter.ItemClickListener;
import app.ui.adapter.ItemLongClickListener;
import app.ui.adapter.ItemSelectListener;
import app.ui.adapter.MenuPlaylistHolder;
import app.ui.adapter.PlaylistItemViewHolder;
import app.ui.adapter.RecentItemViewHolder;
import app.ui.adapter.AlbumViewHolder;
import app.ui.adapter.ArtistViewHolder;
import app.ui.adapter.DetailViewHolder;
import app.ui.adapter.GenreViewHolder;
import app.ui.adapter.ListFooterViewHolder;
import app.ui.adapter.ListHeaderViewHolder;
import app.ui.adapter.PlaylistViewHolder;
import app.ui.adapter.TrackViewHolder;
import app.ui.adapter.VideoViewHolder;
import app.ui.click.ClickDispatcher;
import app.util.Checks;
import androidx.viewbinding.ViewBindings;
import videodb.VideoDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * The four RecyclerView callbacks must agree for every itemViewType. A position that
 * getItemViewType reports as a slot must get a slot holder in onCreateViewHolder and must be
 * skipped in onBindViewHolder. getItemCount must also reserve exactly the slots that
 * getAdjustedPosition later subtracts. Holders are built with a reference to this adapter, and
 * binding reads adapter, activity and binding fields through the holder.
 */
public final class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The element class depends on itemViewType: MediaFile, Song, PlaylistInfo, VideoFolder or
     * PlaylistItem. Constructors that take a list keep the caller's reference, so in-place changes
     * are seen by both sides until a method replaces this field with a new list.
     */
    public ArrayList videoList;
    /**
     * Holds whichever callback object the chosen constructor received, so its declared type is
     * only Object. In the player playlist (type 0) it is cast to VideoPlayerActivity before it is
     * passed to AppContainer.getInstance, so that constructor's first argument must really be that
     * activity.
     */
    public final Object listener;
    /**
     * Used for Glide requests, string resources, preference reads and VideoDatabase access during
     * binding. It is also used for inflation in type 0. In type 0 it is cast to
     * VideoPlayerActivity, and in the constructors that take a FragmentActivity it is that same
     * object.
     */
    public final Activity activity;
    // Selects which list this adapter serves; fixed by the constructor used.
    public final int itemViewType;

    /**
     * Type 3, the music selection list. The caller's list is stored by reference. For this type,
     * refreshItems rewrites that same list in place instead of replacing it, so the caller keeps
     * seeing the adapter's current contents.
     */
    public MediaListAdapter(Activity activity, MusicSelectListener listener, ArrayList selVideoList) {
        this.itemViewType = 3;
        this.activity = activity;
        this.listener = listener;
        this.videoList = selVideoList;
    }

    // Lists with native ads get one extra slot per ad interval.
    @Override
    public int getItemCount() {
        // Starts at zero so that a slot-bearing list with no items reports 0 rows. No slot is ever
        // counted without at least one real item.
        int count = 0;
        switch (this.itemViewType) {
            case 0:
                // Type 0, the player playlist, has no slots, so every adapter position is also a
                // list index.
                return this.videoList.size();
            case 1:
                if (!this.videoList.isEmpty()) {
                    if (this.videoList.size() > 0) {
                        int interval = ShareHelper.AD_INTERVAL;
                        if (this.videoList.size() >= interval) {
                            // Worked example with AD_INTERVAL at 5. Ten items give 10 / (5 - 1) =
                            // 2 extra slots, so the count is 12. Seven items give 1 slot because
                            // integer division drops the remainder. Three items are below the
                            // interval, so no slot is added and the count stays 3.
                            count = this.videoList.size() / (interval - 1);
                        }
                    }
                    count += this.videoList.size();
                }
                return count;
            case 2:
                if (!this.videoList.isEmpty()) {
                    if (this.videoList.size() > 0) {
                        int interval = ShareHelper.AD_INTERVAL;
                        if (this.videoList.size() >= interval) {
                            count = this.videoList.size() / (interval - 1);
                        }
                    }
                    count += this.videoList.size();
                }
                return count;
            case 3:
                return this.videoList.size();
            case 4:
                return this.videoList.size();
            case 5:
                return this.videoList.size();
            case 6:
                if (!this.videoList.isEmpty()) {
                    // The grid and list branches use the same AD_INTERVAL formula. The preference
                    // is still read on every call, so the reported count always follows the
                    // current IsVideoGrid setting.
                    if (Boolean.TRUE.equals(Checks.getPreference(this.activity, "IsVideoGrid"))) {
                        if (this.videoList.size() > 0) {
                            int interval = ShareHelper.AD_INTERVAL;
                            if (this.videoList.size() >= interval) {
                                count = this.videoList.size() / (interval - 1);
                            }
                        }
                    } else {
                        if (this.videoList.size() > 0) {
                            int interval = ShareHelper.AD_INTERVAL;
                            if (this.videoList.size() >= interval) {
                                count = this.videoList.size() / (interval - 1);
                            }
                        }
                    }
                    count += this.videoList.size();
                }
                return count;
            case 7:
                return this.videoList.size();
            case 8:
                if (!this.videoList.isEmpty()) {
                    // IsGrid picks the spacing for the folder list. In grid mode the interval
                    // constant differs, and the same choice has to be made again in
                    // getAdjustedPosition and getItemViewType.
                    if (Boolean.TRUE.equals(Checks.getPreference(this.activity, "IsGrid"))) {
                        if (this.videoList.size() > 0) {
                            // The folder grid spaces its slots by GRID_AD_INTERVAL rather than
                            // AD_INTERVAL. getAdjustedPosition and getItemViewType read the
                            // same constant for the grid, and all three must stay in step.
                            int interval = ShareHelper.GRID_AD_INTERVAL;
                            if (this.videoList.size() >= interval) {
                                count = this.videoList.size() / (interval - 1);
                            }
                        }
                    } else {
                        if (this.videoList.size() > 0) {
                            int interval = ShareHelper.AD_INTERVAL;
                            if (this.videoList.size() >= interval) {
                                count = this.videoList.size() / (interval - 1);
                            }
                        }
                    }
                    count += this.videoList.size();
                }
                return count;
            case 9:
                return this.videoList.size();
            case 10:
                // Types 10 and 11 reserve slots with the same AD_INTERVAL formula as types 1 and
                // 2.
                if (!this.videoList.isEmpty()) {
                    if (this.videoList.size() > 0) {
                        int interval = ShareHelper.AD_INTERVAL;
                        if (this.videoList.size() >= interval) {
                            count = this.videoList.size() / (interval - 1);
                        }
                    }
                    count += this.videoList.size();
                }
                return count;
            case 11:
                if (!this.videoList.isEmpty()) {
                    if (this.videoList.size() > 0) {
                        int interval = ShareHelper.AD_INTERVAL;
                        if (this.videoList.size() >= interval) {
                            count = this.videoList.size() / (interval - 1);
                        }
                    }
                    count += this.videoList.size();
                }
                return count;
            // Type 12 and every other code without slot handling report the plain list size. Their
            // getItemViewType falls through to the default view type.
            default:
                return this.videoList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad and empty slots return from their branch without binding anything. Lists that carry
        // slots turn the adapter position into a list index with getAdjustedPosition before
        // reading videoList.
        switch (this.itemViewType) {
            case 0: {
                // The casts rely on onCreateViewHolder having built a PlayerPlaylistHolder and on
                // activity being a VideoPlayerActivity. Glide loads the thumbnail straight from
                // the file at vd.path.
                PlayerPlaylistHolder videoHolder = (PlayerPlaylistHolder) holder;
                MediaFile vd = (MediaFile) this.videoList.get(position);
                VideoPlayerActivity playerActivity = (VideoPlayerActivity) this.activity;
                Glide.with(playerActivity).load(new File(vd.path)).into(videoHolder.thumbnail);
                String vdName = vd.name;
                videoHolder.titleView.setText(vdName);
                // AppContainer.getInstance is called with the listener before the static
                // AppContainer.prefs is read. The object it returns is discarded.
                AppContainer.getInstance((VideoPlayerActivity) this.listener).getClass();
                // The stored PlayVpos index is compared with the raw adapter position. That works
                // because type 0 has no slots. The matching row gets the highlighted background
                // and every other row is set back to the plain one, which is needed because
                // recycled holders would otherwise keep the highlight.
                int playingPosition = AppContainer.prefs.getInt("PlayVpos", 0);
                View placeLayout = videoHolder.placeLayout;
                if (playingPosition == position) {
                    placeLayout.setBackgroundResource(R.drawable.playlistbgyes);
                } else {
                    placeLayout.setBackgroundResource(R.drawable.playlistbg_no);
                }
                long size = vd.size;
                long duration;
                // Size and duration are shown only when both are non-zero. Otherwise the whole
                // info row is set to GONE.
                if (size != 0L && (duration = vd.duration) != 0L) {
                    videoHolder.infoLayout.setVisibility(View.VISIBLE);
                    String sizeText = ShareHelper.formatFileSize(size);
                    videoHolder.sizeView.setText(sizeText);
                    // Worked example: 3,725,000 ms gives 3725 seconds, so hours is 1 and rest is
                    // 125, which gives 2 minutes and 5 seconds. Because hours is not zero, the
                    // long format string is chosen. A clip under an hour uses the short format,
                    // but hours is still passed as the first argument.
                    long seconds = duration / 1000L;
                    long hours = seconds / 3600L;
                    long rest = seconds % 3600L;
                    String durationText = String.format(playerActivity.getResources()
                            .getString(hours == 0L ? R.string.durationformatshort : R.string.durationformatlong),
                            Long.valueOf(hours), Long.valueOf(rest / 60L), Long.valueOf(rest % 60L));
                    videoHolder.durationView.setText(durationText);
                } else {
                    videoHolder.infoLayout.setVisibility(View.GONE);
                }
                // The listener captures the position at bind time. A later insert or remove
                // without a rebind leaves that captured index unchanged.
                videoHolder.itemView.setOnClickListener(new VideoItemClickListener(this, position));
                return;
            }
            case 1:
                // Only view type 0 rows carry a Song. Slot rows return here without binding, so
                // their empty or ad layout is left as created.
                if (getItemViewType(position) == 0) {
                    // rePos is the videoList index. All three listeners below receive rePos rather
                    // than the adapter position.
                    int rePos = getAdjustedPosition(position);
                    Song song = (Song) this.videoList.get(rePos);
                    ItemViewHolder itemHolder = (ItemViewHolder) holder;
                    ItemBinding binding = itemHolder.binding;
                    binding.title.setText(song.title);
                    MediaListAdapter adapter = itemHolder.adapter;
                    // Song durations are in milliseconds and formatSeconds takes whole seconds, so
                    // 215,400 ms is passed as 215.
                    String durationText = AppContainer.formatSeconds(adapter.activity, song.duration / 1000);
                    binding.duration.setText(durationText);
                    binding.artist.setText(song.artist);
                    itemHolder.itemView.setOnClickListener(new ItemClickListener(adapter, rePos, 2));
                    itemHolder.itemView.setOnLongClickListener(new ItemLongClickListener(adapter, rePos, 2));
                    binding.moreButton.setOnClickListener(new ClickHandler(adapter, song, rePos, 0));
                }
                return;
            case 2:
                if (getItemViewType(position) == 0) {
                    int rePos2 = getAdjustedPosition(position);
                    RowViewHolder rowHolder = (RowViewHolder) holder;
                    PlaylistInfo item2 = (PlaylistInfo) this.videoList.get(rePos2);
                    PlaylistItemBinding binding2 = rowHolder.binding;
                    binding2.fileName.setText(item2.name);
                    // The count label joins songCount with a fixed " Songs" suffix instead of
                    // reading a string resource.
                    String countText = String.valueOf(item2.songCount + " Songs");
                    binding2.count.setText(countText);
                    MediaListAdapter adapter = rowHolder.adapter;
                    // Two PlaylistClickListener constructors are used. Java overload resolution
                    // picks a different one for the row (item first) and for the more image
                    // (adapter first).
                    rowHolder.itemView.setOnClickListener(new PlaylistClickListener(item2, adapter));
                    PlaylistClickListener moreListener = new PlaylistClickListener(adapter, item2);
                    binding2.moreImage.setOnClickListener(moreListener);
                }
                return;
            case 3: {
                // Type 3 has no slots, so position indexes videoList directly.
                Song song = (Song) this.videoList.get(position);
                LinearViewHolder selectHolder = (LinearViewHolder) holder;
                SelectMusicItemBinding binding3 = selectHolder.binding;
                binding3.tvTitle.setText(song.title);
                MediaListAdapter adapter = selectHolder.adapter;
                String durationText = AppContainer.formatSeconds(adapter.activity, song.duration / 1000);
                binding3.tvDuration.setText(durationText);
                binding3.tvArtist.setText(song.artist);
                selectHolder.itemView.setOnClickListener(new ClickDispatcher(adapter, selectHolder, 3));
                // Selection state is written to the indicator on every bind, so a recycled row
                // never keeps another song's activated state.
                binding3.ivSel.setActivated(song.selected);
                return;
            }
            case 4: {
                Song song = (Song) this.videoList.get(position);
                VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
                ItemBinding binding4 = videoItemHolder.binding;
                binding4.title.setText(song.title);
                MediaListAdapter adapter = videoItemHolder.adapter;
                String durationText = AppContainer.formatSeconds(adapter.activity, song.duration / 1000);
                binding4.duration.setText(durationText);
                binding4.artist.setText(song.artist);
                videoItemHolder.itemView.setOnClickListener(new ClickDispatcher(adapter, videoItemHolder, 4));
                // Type 4 rows handle both click and long click on itemView. The more button gets
                // an ActionClickListener that holds the Song and the holder.
                videoItemHolder.itemView.setOnLongClickListener(new HostLongClickListener(adapter, videoItemHolder));
                binding4.moreButton.setOnClickListener(new ActionClickListener(adapter, song, videoItemHolder, 0));
                return;
            }
            case 5: {
                SongItemHolder songHolder = (SongItemHolder) holder;
                // Type 5 has no slots, and each row gets only a single row click, which carries
                // the PlaylistInfo itself.
                PlaylistInfo item5 = (PlaylistInfo) this.videoList.get(position);
                PlaylistItemBinding binding5 = songHolder.binding;
                binding5.fileName.setText(item5.name);
                String countText = String.valueOf(item5.songCount + " Songs");
                binding5.count.setText(countText);
                songHolder.itemView.setOnClickListener(new ClickDispatcher(songHolder.adapter, item5, 5));
                return;
            }
            case 6:
                if (getItemViewType(position) == 0) {
                    int rePos3 = getAdjustedPosition(position);
                    MediaFile item6 = (MediaFile) this.videoList.get(rePos3);
                    // IsVideoGrid is read again here, and it decides which holder class the cast
                    // expects. Holders built before the preference changed are of the other class,
                    // so the list needs fresh holders after a switch, or the cast fails.
                    boolean isGrid = Boolean.TRUE.equals(Checks.getPreference(this.activity, "IsVideoGrid"));
                    String folder = item6.folder;
                    long duration = item6.duration;
                    long size = item6.size;
                    if (isGrid) {
                        AlbumViewHolder gViewHolder = (AlbumViewHolder) holder;
                        VideoItemBinding binding6 = gViewHolder.binding;
                        binding6.title.setText(item6.name);
                        Integer themeId = AppContainer.getThemeState().themeId;
                        ImageView thumbnail = binding6.thumbnail;
                        MediaListAdapter adapter = gViewHolder.adapter;
                        // A null theme id or any id other than 4 selects the default placeholder
                        // drawable. Id 4 selects the white one. Glide shows the placeholder while
                        // loading and the same drawable on error.
                        if (themeId == null || themeId.intValue() != 4) {
                            Glide.with(adapter.activity.getApplicationContext()).load(item6.path)
                                    .placeholder(R.drawable.video_thumb_default).error(R.drawable.video_thumb_default)
                                    .into(thumbnail);
                        } else {
                            Glide.with(adapter.activity.getApplicationContext()).load(item6.path)
                                    .placeholder(R.drawable.video_thumb_white).error(R.drawable.video_thumb_white)
                                    .into(thumbnail);
                        }
                        String sizeText = ShareHelper.formatFileSize(size);
                        binding6.size.setText(sizeText);
                        String durationText = AppContainer.formatSeconds(adapter.activity, duration / 1000);
                        binding6.duration.setText(durationText);
                        TextView textViewFolderName = binding6.folderName;
                        // A null folder name is displayed as "0" rather than left blank.
                        if (folder != null) {
                            textViewFolderName.setText(folder);
                        } else {
                            textViewFolderName.setText("0");
                        }
                        // The grid branch puts the open and long-click listeners on cardLayout and
                        // passes 0 as their last argument. The list branch below passes 1 instead.
                        // Both pass the list index rePos3.
                        ItemClickListener openListener = new ItemClickListener(adapter, rePos3, 0);
                        View cardLayout = binding6.cardLayout;
                        cardLayout.setOnClickListener(openListener);
                        cardLayout.setOnLongClickListener(new ItemLongClickListener(adapter, rePos3, 0));
                        ActionClickListener moreListener = new ActionClickListener(adapter, item6, gViewHolder, 4);
                        binding6.moreButton.setOnClickListener(moreListener);
                    } else {
                        ArtistViewHolder viewHolder = (ArtistViewHolder) holder;
                        VideoItemBinding binding7 = viewHolder.binding;
                        binding7.title.setText(item6.name);
                        Integer themeId = AppContainer.getThemeState().themeId;
                        ImageView thumbnail = binding7.thumbnail;
                        MediaListAdapter adapter = viewHolder.adapter;
                        if (themeId == null || themeId.intValue() != 4) {
                            Glide.with(adapter.activity.getApplicationContext()).load(item6.path)
                                    .placeholder(R.drawable.video_thumb_default).error(R.drawable.video_thumb_default)
                                    .into(thumbnail);
                        } else {
                            Glide.with(adapter.activity.getApplicationContext()).load(item6.path)
                                    .placeholder(R.drawable.video_thumb_white).error(R.drawable.video_thumb_white)
                                    .into(thumbnail);
                        }
                        String sizeText = ShareHelper.formatFileSize(size);
                        binding7.size.setText(sizeText);
                        String durationText = AppContainer.formatSeconds(adapter.activity, duration / 1000);
                        binding7.duration.setText(durationText);
                        TextView textViewFolderName2 = binding7.folderName;
                        if (folder != null) {
                            textViewFolderName2.setText(folder);
                        } else {
                            textViewFolderName2.setText("0");
                        }
                        ItemClickListener openListener = new ItemClickListener(adapter, rePos3, 1);
                        View cardLayout = binding7.cardLayout;
                        cardLayout.setOnClickListener(openListener);
                        cardLayout.setOnLongClickListener(new ItemLongClickListener(adapter, rePos3, 1));
                        ActionClickListener moreListener = new ActionClickListener(adapter, item6, viewHolder, 5);
                        binding7.moreButton.setOnClickListener(moreListener);
                    }
                }
                return;
            case 7: {
                MediaFile model = (MediaFile) this.videoList.get(position);
                // Type 7 reads its own IsFVGrid preference, separate from IsVideoGrid. As in type
                // 6, it must match the holder class that onCreateViewHolder built.
                boolean isLayoutView = Boolean.TRUE.equals(Checks.getPreference(this.activity, "IsFVGrid"));
                String folder = model.folder;
                long duration = model.duration;
                long size = model.size;
                if (isLayoutView) {
                    PlaylistViewHolder gridHolder = (PlaylistViewHolder) holder;
                    VideoItemBinding binding8 = gridHolder.binding;
                    binding8.title.setText(model.name);
                    Integer themeId = AppContainer.getThemeState().themeId;
                    ImageView thumbnail = binding8.thumbnail;
                    MediaListAdapter adapter = gridHolder.adapter;
                    if (themeId == null || themeId.intValue() != 4) {
                        Glide.with(adapter.activity.getApplicationContext()).load(model.path)
                                .placeholder(R.drawable.video_thumb_default).error(R.drawable.video_thumb_default)
                                .into(thumbnail);
                    } else {
                        Glide.with(adapter.activity.getApplicationContext()).load(model.path)
                                .placeholder(R.drawable.video_thumb_white).error(R.drawable.video_thumb_white)
                                .into(thumbnail);
                    }
                    String strFormatFileSize = ShareHelper.formatFileSize(size);
                    binding8.size.setText(strFormatFileSize);
                    String durationText = AppContainer.formatSeconds(adapter.activity, duration / 1000);
                    binding8.duration.setText(durationText);
                    TextView folderNameView = binding8.folderName;
                    if (folder != null) {
                        folderNameView.setText(folder);
                    } else {
                        folderNameView.setText("0");
                    }
                    // Type 7 has no slots, so the raw position given to the listeners is also the
                    // videoList index.
                    SongClickListener openListener = new SongClickListener(adapter, position, 0);
                    View cardLayout = binding8.cardLayout;
                    cardLayout.setOnClickListener(openListener);
                    cardLayout.setOnLongClickListener(new SongLongClickListener(adapter, position, 0));
                    VideoClickListener moreListener = new VideoClickListener(adapter, model, position, 0);
                    binding8.moreButton.setOnClickListener(moreListener);
                } else {
                    TrackViewHolder listHolder = (TrackViewHolder) holder;
                    VideoItemBinding binding9 = listHolder.binding;
                    binding9.title.setText(model.name);
                    Integer themeId = AppContainer.getThemeState().themeId;
                    ImageView thumbnail = binding9.thumbnail;
                    MediaListAdapter adapter = listHolder.adapter;
                    if (themeId == null || themeId.intValue() != 4) {
                        Glide.with(adapter.activity.getApplicationContext()).load(model.path)
                                .placeholder(R.drawable.video_thumb_default).error(R.drawable.video_thumb_default)
                                .into(thumbnail);
                    } else {
                        Glide.with(adapter.activity.getApplicationContext()).load(model.path)
                                .placeholder(R.drawable.video_thumb_white).error(R.drawable.video_thumb_white)
                                .into(thumbnail);
                    }
                    String sizeText = ShareHelper.formatFileSize(size);
                    binding9.size.setText(sizeText);
                    String durationText = AppContainer.formatSeconds(adapter.activity, duration / 1000);
                    binding9.duration.setText(durationText);
                    TextView folderNameView = binding9.folderName;
                    if (folder != null) {
                        folderNameView.setText(folder);
                    } else {
                        folderNameView.setText("0");
                    }
                    // In list mode the click and long-click listeners go on the whole itemView,
                    // whereas the grid branch attaches them to cardLayout only.
                    listHolder.itemView.setOnClickListener(new SongClickListener(adapter, position, 1));
                    listHolder.itemView.setOnLongClickListener(new SongLongClickListener(adapter, position, 1));
                    VideoClickListener moreListener = new VideoClickListener(adapter, model, position, 1);
                    binding9.moreButton.setOnClickListener(moreListener);
                }
                return;
            }
            case 8:
                if (getItemViewType(position) == 0) {
                    int rePos4 = getAdjustedPosition(position);
                    // Folders are read at the adjusted index. Slot positions never reach this
                    // point because of the view type check above.
                    VideoFolder folderModel = (VideoFolder) this.videoList.get(rePos4);
                    boolean isGrid = Boolean.TRUE.equals(Checks.getPreference(this.activity, "IsGrid"));
                    ArrayList entries = folderModel.entries;
                    // The VideoFolder name is what is shown as the folder's title.
                    String folderName = folderModel.name;
                    if (isGrid) {
                        GenreViewHolder gridHolder = (GenreViewHolder) holder;
                        PlaylistItemBinding binding11 = gridHolder.binding;
                        binding11.fileName.setText(folderName);
                        // The subtitle is the number of entries in the folder followed by the
                        // nav_video string. For example, 12 entries give "12 " plus that string.
                        String entryCount = String.valueOf(entries.size());
                        MediaListAdapter adapter = gridHolder.adapter;
                        String countText = entryCount + " " + adapter.activity.getString(R.string.nav_video);
                        binding11.count.setText(countText);
                        // The grid branch passes 0 and the list branch passes 1 to
                        // FolderClickListener, and each attaches it to the binding's container
                        // view.
                        FolderClickListener folderListener = new FolderClickListener(adapter, folderModel, 0);
                        binding11.container.setOnClickListener(folderListener);
                    } else {
                        VideoViewHolder listHolder = (VideoViewHolder) holder;
                        PlaylistItemBinding binding12 = listHolder.binding;
                        binding12.fileName.setText(folderName);
                        String entryCount = String.valueOf(entries.size());
                        MediaListAdapter adapter = listHolder.adapter;
                        String countText = entryCount + " " + adapter.activity.getString(R.string.nav_video);
                        binding12.count.setText(countText);
                        FolderClickListener folderListener = new FolderClickListener(adapter, folderModel, 1);
                        binding12.container.setOnClickListener(folderListener);
                    }
                }
                return;
            case 9: {
                MenuPlaylistHolder menuHolder = (MenuPlaylistHolder) holder;
                PlaylistItem playList = (PlaylistItem) this.videoList.get(position);
                MenuPlaylistBinding itemBinding = menuHolder.binding;
                itemBinding.name.setText(playList.name);
                MediaListAdapter adapter = menuHolder.adapter;
                // A new VideoDatabase is created on every bind. pruneMissingVideos returns the
                // count that is displayed, so each bind of this row runs that database call.
                VideoDatabase videoData = new VideoDatabase(adapter.activity);
                int videoSum = videoData.pruneMissingVideos(playList.id);
                TextView countView = itemBinding.count;
                Context context = adapter.activity;
                countView.setText(videoSum + " " + context.getString(R.string.nav_video));
                itemBinding.container.setOnClickListener(new ClickDispatcher(adapter, playList, 12));
                // Both branches set an image, so a recycled row never shows the previous
                // playlist's thumbnail. An empty playlist gets the fixed placeholder instead of a
                // Glide load of its last video path.
                if (videoSum == 0) {
                    itemBinding.thumbnail.setImageResource(R.drawable.item_noplaylist);
                } else {
                    String lastVideoPath = videoData.getLastVideoPath(playList.id);
                    Glide.with(context.getApplicationContext()).load(lastVideoPath).into(itemBinding.thumbnail);
                }
                return;
            }
            case 10:
                if (getItemViewType(position) == 0) {
                    int pos = getAdjustedPosition(position);
                    PlaylistItemViewHolder playlistHolder = (PlaylistItemViewHolder) holder;
                    PlaylistItem playList2 = (PlaylistItem) this.videoList.get(pos);
                    PlaylistItemBinding binding13 = playlistHolder.binding;
                    binding13.fileName.setText(playList2.name);
                    MediaListAdapter adapter = playlistHolder.adapter;
                    VideoDatabase videoData2 = new VideoDatabase(adapter.activity);
                    // The same prune-and-count step as type 9, but read at the adjusted index. The
                    // resulting count is also handed to the more button's ClickHandler.
                    int videoSum2 = videoData2.pruneMissingVideos(playList2.id);
                    Context context = adapter.activity;
                    String countText = videoSum2 + " " + context.getString(R.string.nav_video);
                    binding13.count.setText(countText);
                    ClickDispatcher openListener = new ClickDispatcher(adapter, playList2, 13);
                    binding13.container.setOnClickListener(openListener);
                    ClickHandler moreListener = new ClickHandler(adapter, playList2, videoSum2, 4);
                    binding13.moreImage.setOnClickListener(moreListener);
                    ImageView thumbnail = binding13.foldImage;
                    // A zero count shows the placeholder resource. Otherwise the most recent video
                    // path from the database is loaded into foldImage.
                    if (videoSum2 == 0) {
                        thumbnail.setImageResource(R.drawable.item_noplaylist);
                    } else {
                        String lastVideoPath = videoData2.getLastVideoPath(playList2.id);
                        Glide.with(context.getApplicationContext()).load(lastVideoPath).into(thumbnail);
                    }
                }
                return;
            case 11:
                if (getItemViewType(position) == 0) {
                    int rePos5 = getAdjustedPosition(position);
                    RecentItemViewHolder recentHolder = (RecentItemViewHolder) holder;
                    MediaFile item9 = (MediaFile) this.videoList.get(rePos5);
                    RecentItemBinding binding14 = recentHolder.binding;
                    binding14.title.setText(item9.name);
                    Integer themeId = AppContainer.getThemeState().themeId;
                    ImageView thumbnail = binding14.thumbnail;
                    MediaListAdapter adapter = recentHolder.adapter;
                    if (themeId == null || themeId.intValue() != 4) {
                        Glide.with(adapter.activity.getApplicationContext()).load(item9.path)
                                .placeholder(R.drawable.video_thumb_default).error(R.drawable.video_thumb_default)
                                .into(thumbnail);
                    } else {
                        Glide.with(adapter.activity.getApplicationContext()).load(item9.path)
                                .placeholder(R.drawable.video_thumb_white).error(R.drawable.video_thumb_white)
                                .into(thumbnail);
                    }
                    Activity context = adapter.activity;
                    // Both the resume point and the duration are in milliseconds. They are divided
                    // by 1000 only for the text labels, while the progress bar uses the raw
                    // millisecond values.
                    long lastPosition = item9.lastPosition;
                    long millisPerSecond = 1000;
                    String currentDuration = AppContainer.formatSeconds(context, lastPosition / millisPerSecond);
                    binding14.currentDuration.setText(currentDuration);
                    long totalDuration2 = item9.duration;
                    ProgressBar progressBar = binding14.progressBar;
                    // Worked example: a duration of 90,000 ms with lastPosition 30,000 gives max
                    // 90000 and progress 30000, so the bar is one third full. The labels are
                    // formatted from 30 and 90 seconds.
                    progressBar.setMax((int) totalDuration2);
                    progressBar.setProgress((int) item9.lastPosition);
                    long totalSeconds = totalDuration2 / millisPerSecond;
                    String totalDur = AppContainer.formatSeconds(adapter.activity, totalSeconds);
                    binding14.totalDuration.setText(totalDur);
                    // The row click receives the item and its list index. The remove button gets a
                    // ClickDispatcher that receives only the item.
                    recentHolder.itemView.setOnClickListener(new ClickHandler(adapter, item9, rePos5, 5));
                    ClickDispatcher removeListener = new ClickDispatcher(adapter, item9, 14);
                    binding14.removeButton.setOnClickListener(removeListener);
                }
                return;
            default: {
                // Type 12, the video selection list, has no slots, so position indexes videoList
                // directly.
                MediaFile video = (MediaFile) this.videoList.get(position);
                DetailViewHolder selectVideoHolder = (DetailViewHolder) holder;
                VideoItemBinding binding15 = selectVideoHolder.binding;
                binding15.title.setText(video.name);
                Integer themeId = AppContainer.getThemeState().themeId;
                ImageView thumbnail = binding15.thumbnail;
                MediaListAdapter adapter = selectVideoHolder.adapter;
                if (themeId == null || themeId.intValue() != 4) {
                    Glide.with(adapter.activity.getApplicationContext()).load(video.path)
                            .placeholder(R.drawable.video_thumb_default).error(R.drawable.video_thumb_default)
                            .into(thumbnail);
                } else {
                    Glide.with(adapter.activity.getApplicationContext()).load(video.path)
                            .placeholder(R.drawable.video_thumb_white).error(R.drawable.video_thumb_white)
                            .into(thumbnail);
                }
                String sizeText = ShareHelper.formatFileSize(video.size);
                binding15.size.setText(sizeText);
                String durationText = AppContainer.formatSeconds(adapter.activity, video.duration / 1000);
                binding15.duration.setText(durationText);
                TextView textViewFolderName3 = binding15.folderName;
                String folder = video.folder;
                if (folder != null) {
                    textViewFolderName3.setText(folder);
                } else {
                    textViewFolderName3.setText("0");
                }
                selectVideoHolder.itemView.setOnClickListener(new ClickHandler(adapter, video, position, 6));
                // The selected flag is pushed into the activated state on every bind, so recycled
                // rows never carry another video's selection.
                binding15.moreButton.setActivated(video.selected);
                return;
            }
        }
    }

    public final void refreshItems(ArrayList list) {
        switch (this.itemViewType) {
            case 3: {
                // Copying first matters when the caller passes videoList itself. Clearing before
                // copying would empty the source, leaving the list empty. The list object is kept,
                // so anyone sharing it sees the new contents.
                ArrayList copyList = new ArrayList<>(list);
                this.videoList.clear();
                this.videoList.addAll(copyList);
                notifyDataSetChanged();
                return;
            }
            case 6:
                // Types 6 and 7 swap in a fresh list. Any list the caller held before is no longer
                // shared with the adapter after this call.
                this.videoList = new ArrayList<>();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
            case 7:
                this.videoList = new ArrayList<>();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
            default: {
                ArrayList copyList2 = new ArrayList<>(list);
                this.videoList.clear();
                this.videoList.addAll(copyList2);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Both branches return the live list, not a copy. Changes made through it reach the adapter
     * without any notify call, so the caller must notify afterwards.
     */
    public final ArrayList getVideoList() {
        switch (this.itemViewType) {
            case 6:
                return this.videoList;
            default:
                return this.videoList;
        }
    }

    public final void updateItems(ArrayList list) {
        switch (this.itemViewType) {
            case 8:
                // Types 8 and 9 and the default rewrite the existing list in place. Because clear
                // runs before addAll, the argument must be a different list object than videoList.
                this.videoList.clear();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
            case 9:
                this.videoList.clear();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
            default:
                this.videoList.clear();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.itemViewType) {
            case 0: {
                // Type 0 inflates with the activity rather than parent's context and ignores
                // viewType, since it never reports slots.
                View layoutView = LayoutInflater.from(this.activity)
                        .inflate(R.layout.item_vd_playlist, parent, false);
                return new PlayerPlaylistHolder(layoutView);
            }
            case 1: {
                RecyclerView.ViewHolder viewHolder;
                // For type 1, view type 0 gets the song row. Any other value, including 1, gets an
                // empty no_view holder, so this list never requests an ad.
                if (viewType == 0) {
                    ItemBinding binding = ItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
                    viewHolder = new ItemViewHolder(this, binding);
                } else {
                    View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false);
                    viewHolder = new EmptyViewHolder(emptyView, 0);
                }
                return viewHolder;
            }
            case 2: {
                RecyclerView.ViewHolder viewHolder;
                // For type 2, view type 0 gets a playlist row, 1 gets the ad layout, and any other
                // value gets an empty layout.
                if (viewType != 0) {
                    if (viewType != 1) {
                        View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false);
                        viewHolder = new ActionViewHolder(1, emptyView, this);
                    } else {
                        View adView = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_adsview_new, parent, false);
                        ActionViewHolder adHolder = new ActionViewHolder(0, adView, this);
                        viewHolder = adHolder;
                        LinearLayout removeAdsView = (LinearLayout) viewHolder.itemView.findViewById(R.id.exit_ad_txt);
                        FrameLayout framePA = (FrameLayout) viewHolder.itemView.findViewById(R.id.frame);
                        String adUnitId = VIDGlob.MusPl_google_native;
                        // The ad request starts when the holder is created, not when it is bound.
                        // A recycled ad holder keeps its frame, so a new request is made only when
                        // RecyclerView creates another ad holder.
                        adHolder.adapter.loadNativeAd(framePA, adUnitId, removeAdsView);
                    }
                } else {
                    PlaylistItemBinding binding = PlaylistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
                    viewHolder = new RowViewHolder(this, binding);
                }
                return viewHolder;
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_selmusic_list, parent, false);
                // The binding is assembled by hand. Each required child is looked up in nested
                // checks, and missingId keeps the ID of the first view not found. That ID's
                // resource name goes into the NullPointerException thrown below.
                ImageView selectView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_sel);
                int missingId;
                if (selectView != null) {
                    missingId = R.id.iv_song_thumb;
                    ImageView songThumb = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_song_thumb);
                    if (songThumb != null) {
                        missingId = R.id.rv;
                        RelativeLayout thumbLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rv);
                        if (thumbLayout != null) {
                            missingId = R.id.song_item_layout;
                            RelativeLayout songItemLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.song_item_layout);
                            if (songItemLayout != null) {
                                missingId = R.id.tv_artist;
                                TextView artistView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_artist);
                                if (artistView != null) {
                                    missingId = R.id.tv_duration;
                                    TextView durationView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_duration);
                                    if (durationView != null) {
                                        missingId = R.id.tv_title;
                                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                                        if (titleView != null) {
                                            // The layout's root must be a LinearLayout, or this
                                            // cast throws ClassCastException before the binding is
                                            // built.
                                            LinearLayout root = (LinearLayout) view;
                                            SelectMusicItemBinding binding = new SelectMusicItemBinding(root, selectView, songThumb,
                                                    thumbLayout, songItemLayout, artistView, durationView, titleView);
                                            return new LinearViewHolder(this, binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    missingId = R.id.iv_sel;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 4: {
                // Types 4 and 5 have no slots and inflate one row layout for every position.
                ItemBinding vBinding = ItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new VideoItemHolder(this, vBinding);
            }
            case 5: {
                PlaylistItemBinding binding = PlaylistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new SongItemHolder(this, binding);
            }
            case 6: {
                RecyclerView.ViewHolder viewHolder;
                if (viewType == 0) {
                    Context context = parent.getContext();
                    // Grid or list is fixed when the holder is created, by reading IsVideoGrid
                    // from the parent's context.
                    if (Boolean.TRUE.equals(Checks.getPreference(context, "IsVideoGrid"))) {
                        VideoItemBinding gridBinding = VideoItemBinding.inflateGrid(LayoutInflater.from(parent.getContext()), parent);
                        viewHolder = new AlbumViewHolder(this, gridBinding);
                    } else {
                        VideoItemBinding listBinding = VideoItemBinding.inflateList(LayoutInflater.from(parent.getContext()), parent);
                        viewHolder = new ArtistViewHolder(this, listBinding);
                    }
                } else {
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false);
                    // Slot positions get an empty no_view layout. Type 6 has no ad branch, so no
                    // request is made here.
                    viewHolder = new EmptyViewHolder(view2, (Object) null);
                }
                return viewHolder;
            }
            case 7: {
                Context context2 = parent.getContext();
                RecyclerView.ViewHolder viewHolder;
                // Type 7 never reports slots, so only IsFVGrid decides which layout and holder
                // class are created.
                if (Boolean.TRUE.equals(Checks.getPreference(context2, "IsFVGrid"))) {
                    VideoItemBinding gridBinding2 = VideoItemBinding.inflateGrid(LayoutInflater.from(parent.getContext()), parent);
                    viewHolder = new PlaylistViewHolder(this, gridBinding2);
                } else {
                    VideoItemBinding listBinding2 = VideoItemBinding.inflateList(LayoutInflater.from(parent.getContext()), parent);
                    viewHolder = new TrackViewHolder(this, listBinding2);
                }
                return viewHolder;
            }
            case 8: {
                if (viewType == 0) {
                    Context context3 = parent.getContext();
                    // The grid and list folder layouts are checked for the same five IDs. They
                    // differ in the layout file and holder class, and in the last
                    // PlaylistItemBinding argument, which is 2 for grid and 1 for list.
                    if (Boolean.TRUE.equals(Checks.getPreference(context3, "IsGrid"))) {
                        View view4 = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_folder_grid, parent, false);
                        ImageView imageViewFold = (ImageView) ViewBindings.findChildViewById(view4, R.id.imgfold);
                        int id2;
                        if (imageViewFold != null) {
                            ImageView moreImage = (ImageView) ViewBindings.findChildViewById(view4, R.id.imgmore);
                            if (moreImage != null) {
                                RelativeLayout root = (RelativeLayout) view4;
                                if ((RelativeLayout) ViewBindings.findChildViewById(view4, R.id.rvleft) != null) {
                                    TextView countView = (TextView) ViewBindings.findChildViewById(view4, R.id.tvcnt);
                                    if (countView != null) {
                                        TextView nameView = (TextView) ViewBindings.findChildViewById(view4, R.id.txtfname);
                                        if (nameView != null) {
                                            // The RelativeLayout root is passed for two of the
                                            // binding's parameters. The rvleft layout is only
                                            // checked for presence and is not stored.
                                            PlaylistItemBinding binding2 = new PlaylistItemBinding(root, imageViewFold, moreImage, root, countView, nameView, 2);
                                            return new GenreViewHolder(this, binding2);
                                        }
                                        id2 = R.id.txtfname;
                                    } else {
                                        id2 = R.id.tvcnt;
                                    }
                                } else {
                                    id2 = R.id.rvleft;
                                }
                            } else {
                                id2 = R.id.imgmore;
                            }
                        } else {
                            id2 = R.id.imgfold;
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(view4.getResources().getResourceName(id2)));
                    }
                    View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
                    ImageView imageViewFold2 = (ImageView) ViewBindings.findChildViewById(view5, R.id.imgfold);
                    int id3;
                    if (imageViewFold2 != null) {
                        ImageView moreImage2 = (ImageView) ViewBindings.findChildViewById(view5, R.id.imgmore);
                        if (moreImage2 != null) {
                            RelativeLayout root2 = (RelativeLayout) view5;
                            if ((RelativeLayout) ViewBindings.findChildViewById(view5, R.id.rvleft) != null) {
                                TextView countView2 = (TextView) ViewBindings.findChildViewById(view5, R.id.tvcnt);
                                if (countView2 != null) {
                                    TextView nameView2 = (TextView) ViewBindings.findChildViewById(view5, R.id.txtfname);
                                    if (nameView2 != null) {
                                        PlaylistItemBinding binding3 = new PlaylistItemBinding(root2, imageViewFold2, moreImage2, root2, countView2, nameView2, 1);
                                        return new VideoViewHolder(this, binding3);
                                    }
                                    id3 = R.id.txtfname;
                                } else {
                                    id3 = R.id.tvcnt;
                                }
                            } else {
                                id3 = R.id.rvleft;
                            }
                        } else {
                            id3 = R.id.imgmore;
                        }
                    } else {
                        id3 = R.id.imgfold;
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(view5.getResources().getResourceName(id3)));
                }
                // Any non-zero view type for folders gets an empty holder. No ad is loaded for
                // this type.
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false);
                return new EmptyViewHolder(view3, (Object) null);
            }
            case 9: {
                View view6 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_menuplaylist, parent, false);
                // The menu playlist layout must contain imgfold, rvleft, tvcnt and txtfname. The
                // first one missing is named in the exception.
                ImageView imageViewIcon = (ImageView) ViewBindings.findChildViewById(view6, R.id.imgfold);
                int id;
                if (imageViewIcon != null) {
                    RelativeLayout root = (RelativeLayout) view6;
                    RelativeLayout leftLayout = (RelativeLayout) ViewBindings.findChildViewById(view6, R.id.rvleft);
                    if (leftLayout != null) {
                        TextView countView = (TextView) ViewBindings.findChildViewById(view6, R.id.tvcnt);
                        if (countView != null) {
                            TextView nameView = (TextView) ViewBindings.findChildViewById(view6, R.id.txtfname);
                            if (nameView != null) {
                                MenuPlaylistBinding menuBinding = new MenuPlaylistBinding(root, imageViewIcon, root, leftLayout, countView, nameView, 7);
                                return new MenuPlaylistHolder(this, menuBinding);
                            }
                            id = R.id.txtfname;
                        } else {
                            id = R.id.tvcnt;
                        }
                    } else {
                        id = R.id.rvleft;
                    }
                } else {
                    id = R.id.imgfold;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view6.getResources().getResourceName(id)));
            }
            case 10: {
                // For type 10, view type 0 inflates item_playlist and checks the same five IDs as
                // the folder layouts.
                if (viewType == 0) {
                    View playlistView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_playlist, parent, false);
                    ImageView imageViewFold = (ImageView) ViewBindings.findChildViewById(playlistView, R.id.imgfold);
                    int id4;
                    if (imageViewFold != null) {
                        ImageView moreImage = (ImageView) ViewBindings.findChildViewById(playlistView, R.id.imgmore);
                        if (moreImage != null) {
                            RelativeLayout root = (RelativeLayout) playlistView;
                            if ((RelativeLayout) ViewBindings.findChildViewById(playlistView, R.id.rvleft) != null) {
                                TextView countView = (TextView) ViewBindings.findChildViewById(playlistView, R.id.tvcnt);
                                if (countView != null) {
                                    TextView nameView = (TextView) ViewBindings.findChildViewById(playlistView, R.id.txtfname);
                                    if (nameView != null) {
                                        PlaylistItemBinding binding = new PlaylistItemBinding(root, imageViewFold, moreImage, root, countView, nameView, 5);
                                        return new PlaylistItemViewHolder(this, binding);
                                    }
                                    id4 = R.id.txtfname;
                                } else {
                                    id4 = R.id.tvcnt;
                                }
                            } else {
                                id4 = R.id.rvleft;
                            }
                        } else {
                            id4 = R.id.imgmore;
                        }
                    } else {
                        id4 = R.id.imgfold;
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(playlistView.getResources().getResourceName(id4)));
                }
                RecyclerView.ViewHolder viewHolder;
                // View type 1 inflates the ad layout and requests a native ad with the playlist
                // unit ID. Any other slot type gets an empty ListHeaderViewHolder.
                if (viewType != 1) {
                    View view7 = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false);
                    viewHolder = new ListHeaderViewHolder(1, view7, this);
                } else {
                    View adView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_adsview_new, parent, false);
                    ListHeaderViewHolder adHolder = new ListHeaderViewHolder(0, adView, this);
                    viewHolder = adHolder;
                    LinearLayout removeAdsView = (LinearLayout) viewHolder.itemView.findViewById(R.id.exit_ad_txt);
                    FrameLayout framePA = (FrameLayout) viewHolder.itemView.findViewById(R.id.frame);
                    String vPlaylist_google_native = VIDGlob.vPlaylist_google_native;
                    adHolder.adapter.loadNativeAd(framePA, vPlaylist_google_native, removeAdsView);
                }
                return viewHolder;
            }
            case 11: {
                if (viewType == 0) {
                    View view8 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_recent_list, parent, false);
                    int id5;
                    // card, imgplay, ll1, rv_card and rvleft are only checked for presence. The
                    // binding keeps the progress bar, thumbnail, remove button and the three text
                    // views.
                    if ((CardView) ViewBindings.findChildViewById(view8, R.id.card) != null) {
                        id5 = R.id.cur_progress;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view8, R.id.cur_progress);
                        if (progressBar != null) {
                            if ((ImageView) ViewBindings.findChildViewById(view8, R.id.imgplay) != null) {
                                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view8, R.id.imgthumb);
                                if (thumbnail != null) {
                                    id5 = R.id.iv_remove;
                                    ImageView removeButton = (ImageView) ViewBindings.findChildViewById(view8, R.id.iv_remove);
                                    if (removeButton != null) {
                                        if ((LinearLayout) ViewBindings.findChildViewById(view8, R.id.ll1) != null) {
                                            if ((LinearLayout) ViewBindings.findChildViewById(view8, R.id.rv_card) != null) {
                                                if ((RelativeLayout) ViewBindings.findChildViewById(view8, R.id.rvleft) != null) {
                                                    TextView titleView = (TextView) ViewBindings.findChildViewById(view8, R.id.tvTitle);
                                                    if (titleView != null) {
                                                        id5 = R.id.txtCurDur;
                                                        TextView currentView = (TextView) ViewBindings.findChildViewById(view8, R.id.txtCurDur);
                                                        if (currentView != null) {
                                                            TextView totalView = (TextView) ViewBindings.findChildViewById(view8, R.id.txtDur);
                                                            if (totalView != null) {
                                                                RelativeLayout root = (RelativeLayout) view8;
                                                                RecentItemBinding binding4 = new RecentItemBinding(root, progressBar, thumbnail,
                                                                        removeButton, titleView, currentView, totalView);
                                                                return new RecentItemViewHolder(this, binding4);
                                                            }
                                                            id5 = R.id.txtDur;
                                                        }
                                                    } else {
                                                        id5 = R.id.tvTitle;
                                                    }
                                                } else {
                                                    id5 = R.id.rvleft;
                                                }
                                            } else {
                                                id5 = R.id.rv_card;
                                            }
                                        } else {
                                            id5 = R.id.ll1;
                                        }
                                    }
                                } else {
                                    id5 = R.id.imgthumb;
                                }
                            } else {
                                id5 = R.id.imgplay;
                            }
                        }
                    } else {
                        id5 = R.id.card;
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(view8.getResources().getResourceName(id5)));
                }
                RecyclerView.ViewHolder viewHolder;
                // Recent-list slots follow the same split as type 10. View type 1 loads an ad with
                // the recent-list unit ID, and anything else gets an empty ListFooterViewHolder.
                if (viewType != 1) {
                    View view9 = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_view, parent, false);
                    viewHolder = new ListFooterViewHolder(1, view9, this);
                } else {
                    View adView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_adsview_new, parent, false);
                    ListFooterViewHolder adHolder = new ListFooterViewHolder(0, adView, this);
                    viewHolder = adHolder;
                    LinearLayout removeAdsView = (LinearLayout) viewHolder.itemView.findViewById(R.id.exit_ad_txt);
                    FrameLayout banneradblock = (FrameLayout) viewHolder.itemView.findViewById(R.id.frame);
                    String vRecent_google_native = VIDGlob.vRecent_google_native;
                    adHolder.adapter.loadNativeAd(banneradblock, vRecent_google_native, removeAdsView);
                }
                return viewHolder;
            }
            default: {
                // Type 12 (and any code not matched above) inflates item_selvideo_list. It
                // requires eleven child views, and ll1 and ll2 are only checked for presence.
                View view10 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_selvideo_list, parent, false);
                int id6;
                if ((CardView) ViewBindings.findChildViewById(view10, R.id.card) != null) {
                    id6 = R.id.imgplay;
                    if ((ImageView) ViewBindings.findChildViewById(view10, R.id.imgplay) != null) {
                        ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view10, R.id.imgthumb);
                        if (thumbnail != null) {
                            id6 = R.id.iv_sel;
                            ImageView selectView = (ImageView) ViewBindings.findChildViewById(view10, R.id.iv_sel);
                            if (selectView != null) {
                                if ((LinearLayout) ViewBindings.findChildViewById(view10, R.id.ll1) != null) {
                                    if ((LinearLayout) ViewBindings.findChildViewById(view10, R.id.ll2) != null) {
                                        id6 = R.id.rv_card;
                                        RelativeLayout cardLayout = (RelativeLayout) ViewBindings.findChildViewById(view10, R.id.rv_card);
                                        if (cardLayout != null) {
                                            RelativeLayout leftLayout = (RelativeLayout) ViewBindings.findChildViewById(view10, R.id.rvleft);
                                            if (leftLayout != null) {
                                                id6 = R.id.tvTitle;
                                                TextView titleView = (TextView) ViewBindings.findChildViewById(view10, R.id.tvTitle);
                                                if (titleView != null) {
                                                    TextView durationView = (TextView) ViewBindings.findChildViewById(view10, R.id.txtDur);
                                                    if (durationView != null) {
                                                        id6 = R.id.txtFolderName;
                                                        TextView folderView = (TextView) ViewBindings.findChildViewById(view10, R.id.txtFolderName);
                                                        if (folderView != null) {
                                                            id6 = R.id.txtsize;
                                                            TextView sizeView = (TextView) ViewBindings.findChildViewById(view10, R.id.txtsize);
                                                            if (sizeView != null) {
                                                                LinearLayout root = (LinearLayout) view10;
                                                                VideoItemBinding binding = new VideoItemBinding(root, thumbnail, selectView,
                                                                        cardLayout, leftLayout, titleView, durationView, folderView, sizeView);
                                                                return new DetailViewHolder(this, binding);
                                                            }
                                                        }
                                                    } else {
                                                        id6 = R.id.txtDur;
                                                    }
                                                }
                                            } else {
                                                id6 = R.id.rvleft;
                                            }
                                        }
                                    } else {
                                        id6 = R.id.ll2;
                                    }
                                } else {
                                    id6 = R.id.ll1;
                                }
                            }
                        } else {
                            id6 = R.id.imgthumb;
                        }
                    }
                } else {
                    id6 = R.id.card;
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view10.getResources().getResourceName(id6)));
            }
        }
    }

    /**
     * Type 4. The list is kept by reference until setItems replaces the field with a new list.
     */
    public MediaListAdapter(Activity context, ArrayList videoList, ItemActionListener listener) {
        this.itemViewType = 4;
        this.activity = context;
        this.videoList = videoList;
        this.listener = listener;
    }

    /**
     * Type 5 keeps the caller's list by reference. It goes through the default paths of
     * refreshItems and updateItems, which rewrite that list in place.
     */
    public MediaListAdapter(Activity activity, ArrayList videoList, PlaylistSelectListener listener) {
        this.itemViewType = 5;
        this.activity = activity;
        this.videoList = videoList;
        this.listener = listener;
    }

    /**
     * Type 7 starts with its own empty list. It shows nothing until refreshItems, setItems or
     * resetItems supplies items.
     */
    public MediaListAdapter(Activity context, VideoMenuCallback listener) {
        this.itemViewType = 7;
        this.activity = context;
        this.listener = listener;
        this.videoList = new ArrayList<>();
    }

    /**
     * Type 12, the video selection list. The list is kept by reference and is bound through the
     * default branches.
     */
    public MediaListAdapter(Activity activity, SelectVideoHolder listener, ArrayList videoList) {
        this.itemViewType = 12;
        this.activity = activity;
        this.listener = listener;
        this.videoList = videoList;
    }

    /**
     * Type 9 starts empty and is normally filled through updateItems, which rewrites this
     * adapter-owned list in place.
     */
    public MediaListAdapter(Activity activity, ItemSelectListener listener) {
        this.itemViewType = 9;
        this.activity = activity;
        this.listener = listener;
        this.videoList = new ArrayList<>();
    }

    /**
     * Type 1, the song list with slots. It keeps the given list until setItems swaps in a copy.
     */
    public MediaListAdapter(FragmentActivity activity, ArrayList videoList, PlaylistDialogOwner listener) {
        this.itemViewType = 1;
        this.activity = activity;
        this.videoList = videoList;
        this.listener = listener;
    }

    /**
     * Type 2, the playlist list whose ad slot holders request ads with the MusPl unit ID.
     */
    public MediaListAdapter(FragmentActivity activity, ArrayList videoList, PlaylistFragmentHolder listener) {
        this.itemViewType = 2;
        this.activity = activity;
        this.videoList = videoList;
        this.listener = listener;
    }

    /**
     * Type 11, the recent list. It keeps the caller's list, and its ad slot holders use the
     * recent-list unit ID.
     */
    public MediaListAdapter(FragmentActivity activity, ArrayList videoList, RecentTabHolder listener) {
        this.itemViewType = 11;
        this.activity = activity;
        this.videoList = videoList;
        this.listener = listener;
    }

    /**
     * Type 8, the folder list. It starts empty, and its grid mode has its own slot spacing.
     */
    public MediaListAdapter(FragmentActivity activity, FolderVideoOpener listener) {
        this.itemViewType = 8;
        this.activity = activity;
        this.listener = listener;
        this.videoList = new ArrayList<>();
    }

    /**
     * Type 10, the video playlist list. It starts empty, and its ad slot holders use the playlist
     * unit ID.
     */
    public MediaListAdapter(FragmentActivity activity, PlaylistTabHolder listener) {
        this.itemViewType = 10;
        this.activity = activity;
        this.listener = listener;
        this.videoList = new ArrayList<>();
    }

    /**
     * Type 6, the video list. It starts empty, and grid or list mode is chosen by IsVideoGrid.
     */
    public MediaListAdapter(FragmentActivity activity, VideoItemMenuHelper listener) {
        this.itemViewType = 6;
        this.activity = activity;
        this.listener = listener;
        this.videoList = new ArrayList<>();
    }

    /**
     * Player playlist (type 0). The first argument becomes listener and is later cast to
     * VideoPlayerActivity. The second is cast the same way in bind and create, so both must be
     * VideoPlayerActivity.
     */
    public MediaListAdapter(VideoPlayerActivity listener, VideoPlayerActivity activity, ArrayList videoList) {
        this.itemViewType = 0;
        this.listener = listener;
        this.activity = activity;
        this.videoList = videoList;
    }

    // Maps an adapter position to a list index, skipping the ad slots.
    public final int getAdjustedPosition(int position) {
        switch (this.itemViewType) {
            case 1: {
                int interval = ShareHelper.AD_INTERVAL;
                // Worked example with an interval of 5, where slots sit at positions 4 and 9.
                // Position 5 maps to 5 - 1 = 4, position 10 maps to 10 - 2 = 8, and position 11
                // maps to 9. An interval of zero leaves the position unchanged.
                return interval != 0 ? position - position / interval : position;
            }
            case 2: {
                int interval = ShareHelper.AD_INTERVAL;
                return interval != 0 ? position - position / interval : position;
            }
            case 6: {
                // The grid and list branches apply the same AD_INTERVAL formula. Only the folder
                // list (type 8) switches constants.
                if (Boolean.TRUE.equals(Checks.getPreference(this.activity, "IsVideoGrid"))) {
                    int interval = ShareHelper.AD_INTERVAL;
                    if (interval == 0) {
                        return position;
                    }
                    return position - position / interval;
                }
                int interval = ShareHelper.AD_INTERVAL;
                if (interval == 0) {
                    return position;
                }
                return position - position / interval;
            }
            case 8: {
                if (Boolean.TRUE.equals(Checks.getPreference(this.activity, "IsGrid"))) {
                    // The folder grid uses GRID_AD_INTERVAL, matching getItemCount and
                    // getItemViewType for the same mode.
                    int interval = ShareHelper.GRID_AD_INTERVAL;
                    if (interval == 0) {
                        return position;
                    }
                    return position - position / interval;
                }
                int interval = ShareHelper.AD_INTERVAL;
                if (interval == 0) {
                    return position;
                }
                return position - position / interval;
            }
            case 10: {
                int interval = ShareHelper.AD_INTERVAL;
                return interval != 0 ? position - position / interval : position;
            }
            // Types without slots never call this from onBindViewHolder, but the default still
            // applies the AD_INTERVAL formula if it is called.
            default: {
                int interval = ShareHelper.AD_INTERVAL;
                return interval != 0 ? position - position / interval : position;
            }
        }
    }

    public final void loadNativeAd(FrameLayout framePA, String adUnitId, LinearLayout txtRemoveAdsFromListView) {
        switch (this.itemViewType) {
            case 2: {
                // The load callback is given this adapter, the remove-ads view and the frame. The
                // trailing integer passed to the callback and the listener differs per branch: 4
                // and 6 for type 2, 7 and 9 for type 10, and 8 and 10 otherwise.
                AdLoader.Builder builder = new AdLoader.Builder(this.activity, adUnitId)
                        .forNativeAd(new NativeAdLoadCallback(this, txtRemoveAdsFromListView, framePA, 4));
                AdLoader adLoader = builder.withAdListener(new AdEventListener(6)).build();
                // The content-rating limit from VIDGlob is sent as a network extras bundle keyed
                // to AdMobAdapter. All three branches attach the same value.
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating);
                AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                // loadAd returns at once. The ad arrives later through the NativeAdLoadCallback
                // registered with forNativeAd.
                adLoader.loadAd(request);
                return;
            }
            case 10: {
                AdLoader.Builder builder = new AdLoader.Builder(this.activity, adUnitId)
                        .forNativeAd(new NativeAdLoadCallback(this, txtRemoveAdsFromListView, framePA, 7));
                AdLoader adLoader = builder.withAdListener(new AdEventListener(9)).build();
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating);
                AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adLoader.loadAd(request);
                return;
            }
            default: {
                AdLoader.Builder builder = new AdLoader.Builder(this.activity, adUnitId)
                        .forNativeAd(new NativeAdLoadCallback(this, txtRemoveAdsFromListView, framePA, 8));
                AdLoader adLoader = builder.withAdListener(new AdEventListener(10)).build();
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", VIDGlob.maxAdContentRating);
                AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adLoader.loadAd(request);
                return;
            }
        }
    }

    /**
     * All three branches run identical steps. The switch only keeps the per-type layout of the
     * other methods.
     */
    public final void bindNativeAd(NativeAd ad, NativeAdView nativeAdView, LinearLayout txtRemoveAdsFromListView) {
        switch (this.itemViewType) {
            case 2: {
                // Once an ad is shown, the remove-ads view is set to GONE.
                txtRemoveAdsFromListView.setVisibility(View.GONE);
                // Asset views are found by ID inside the NativeAdView and registered with it
                // before any value is filled in. The layout must contain all four IDs, since each
                // view is dereferenced below.
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
                TextView headlineView = (TextView) nativeAdView.getHeadlineView();
                // The headline is set without a null check. The body, icon and call to action are
                // each shown or hidden depending on whether the ad supplies them.
                headlineView.setText(ad.getHeadline());
                if (ad.getBody() == null) {
                    View bodyView = nativeAdView.getBodyView();
                    // A missing body or call-to-action is made INVISIBLE, which keeps its space.
                    // A missing icon is made GONE, which collapses it.
                    bodyView.setVisibility(View.INVISIBLE);
                } else {
                    View bodyView2 = nativeAdView.getBodyView();
                    bodyView2.setVisibility(View.VISIBLE);
                    TextView bodyView3 = (TextView) nativeAdView.getBodyView();
                    bodyView3.setText(ad.getBody());
                }
                if (ad.getIcon() == null) {
                    View iconView = nativeAdView.getIconView();
                    iconView.setVisibility(View.GONE);
                } else {
                    ImageView iconView2 = (ImageView) nativeAdView.getIconView();
                    NativeAd.Image icon = ad.getIcon();
                    iconView2.setImageDrawable(icon.getDrawable());
                    View iconView3 = nativeAdView.getIconView();
                    iconView3.setVisibility(View.VISIBLE);
                }
                if (ad.getCallToAction() == null) {
                    View callToActionView = nativeAdView.getCallToActionView();
                    callToActionView.setVisibility(View.INVISIBLE);
                } else {
                    View callToActionView2 = nativeAdView.getCallToActionView();
                    callToActionView2.setVisibility(View.VISIBLE);
                    // The call-to-action view is cast to Button, so the layout's
                    // appinstall_call_to_action view must be a Button.
                    TextView callToActionView3 = (Button) nativeAdView.getCallToActionView();
                    callToActionView3.setText(ad.getCallToAction());
                }
                // setNativeAd runs last, after every asset view has been registered and filled, so
                // the SDK gets the completed view.
                nativeAdView.setNativeAd(ad);
                return;
            }
            case 10: {
                // Same steps as the type 2 branch, for the video playlist ads.
                txtRemoveAdsFromListView.setVisibility(View.GONE);
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
                TextView headlineView2 = (TextView) nativeAdView.getHeadlineView();
                headlineView2.setText(ad.getHeadline());
                if (ad.getBody() == null) {
                    View bodyView4 = nativeAdView.getBodyView();
                    bodyView4.setVisibility(View.INVISIBLE);
                } else {
                    View bodyView5 = nativeAdView.getBodyView();
                    bodyView5.setVisibility(View.VISIBLE);
                    TextView bodyView6 = (TextView) nativeAdView.getBodyView();
                    bodyView6.setText(ad.getBody());
                }
                if (ad.getIcon() == null) {
                    View iconView4 = nativeAdView.getIconView();
                    iconView4.setVisibility(View.GONE);
                } else {
                    ImageView iconView5 = (ImageView) nativeAdView.getIconView();
                    NativeAd.Image icon2 = ad.getIcon();
                    iconView5.setImageDrawable(icon2.getDrawable());
                    View iconView6 = nativeAdView.getIconView();
                    iconView6.setVisibility(View.VISIBLE);
                }
                if (ad.getCallToAction() == null) {
                    View callToActionView4 = nativeAdView.getCallToActionView();
                    callToActionView4.setVisibility(View.INVISIBLE);
                } else {
                    View callToActionView5 = nativeAdView.getCallToActionView();
                    callToActionView5.setVisibility(View.VISIBLE);
                    TextView callToActionView6 = (Button) nativeAdView.getCallToActionView();
                    callToActionView6.setText(ad.getCallToAction());
                }
                nativeAdView.setNativeAd(ad);
                return;
            }
            default: {
                // Same steps again, used by the recent list and any other type that shows ads.
                txtRemoveAdsFromListView.setVisibility(View.GONE);
                nativeAdView.setIconView(nativeAdView.findViewById(R.id.appinstall_app_icon));
                nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.appinstall_headline1));
                nativeAdView.setBodyView(nativeAdView.findViewById(R.id.appinstall_body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.appinstall_call_to_action));
                TextView headlineView3 = (TextView) nativeAdView.getHeadlineView();
                headlineView3.setText(ad.getHeadline());
                if (ad.getBody() == null) {
                    View bodyView7 = nativeAdView.getBodyView();
                    bodyView7.setVisibility(View.INVISIBLE);
                } else {
                    View bodyView8 = nativeAdView.getBodyView();
                    bodyView8.setVisibility(View.VISIBLE);
                    TextView bodyView9 = (TextView) nativeAdView.getBodyView();
                    bodyView9.setText(ad.getBody());
                }
                if (ad.getIcon() == null) {
                    View iconView7 = nativeAdView.getIconView();
                    iconView7.setVisibility(View.GONE);
                } else {
                    ImageView iconView8 = (ImageView) nativeAdView.getIconView();
                    NativeAd.Image icon3 = ad.getIcon();
                    iconView8.setImageDrawable(icon3.getDrawable());
                    View iconView9 = nativeAdView.getIconView();
                    iconView9.setVisibility(View.VISIBLE);
                }
                if (ad.getCallToAction() == null) {
                    View callToActionView7 = nativeAdView.getCallToActionView();
                    callToActionView7.setVisibility(View.INVISIBLE);
                } else {
                    View callToActionView8 = nativeAdView.getCallToActionView();
                    callToActionView8.setVisibility(View.VISIBLE);
                    TextView callToActionView9 = (Button) nativeAdView.getCallToActionView();
                    callToActionView9.setText(ad.getCallToAction());
                }
                nativeAdView.setNativeAd(ad);
                return;
            }
        }
    }

    /**
     * Returns the live list, as getVideoList does, so changes made through it bypass notification.
     */
    public final ArrayList getItems() {
        switch (this.itemViewType) {
            case 1:
                return this.videoList;
            default:
                return this.videoList;
        }
    }

    public final void setItems(ArrayList list) {
        switch (this.itemViewType) {
            case 1:
                // Every branch replaces videoList with a new copy. The caller's list and the
                // adapter stop sharing state, and later edits to the argument are not seen.
                this.videoList = new ArrayList<>();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
            case 2:
                this.videoList = new ArrayList<>();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
            case 4:
                this.videoList = new ArrayList<>();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
            case 6:
                this.videoList = new ArrayList<>();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
            case 7:
                this.videoList = new ArrayList<>();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
            default:
                this.videoList = new ArrayList<>();
                this.videoList.addAll(list);
                notifyDataSetChanged();
                return;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.itemViewType) {
            case 1:
                // Worked example with AD_INTERVAL at 5: positions 4 and 9 pass (position + 1) % 5
                // == 0 and become slots. Positions 0 and 1 are never slots. Only position 2 can
                // return type 1 (the ad), and it passes the test only when the interval divides 3.
                // Every other slot returns type 2.
                if (this.videoList.isEmpty() || position <= 1 || (position + 1) % ShareHelper.AD_INTERVAL != 0) {
                    return 0;
                }
                return position != 2 ? 2 : 1;
            case 2:
                if (this.videoList.isEmpty() || position <= 1 || (position + 1) % ShareHelper.AD_INTERVAL != 0) {
                    return 0;
                }
                return position != 2 ? 2 : 1;
            case 6:
                // An empty list makes every position an item row. This matches getItemCount, which
                // reserves no slots when the list is empty.
                if (this.videoList.isEmpty()) {
                    return 0;
                }
                if (Boolean.TRUE.equals(Checks.getPreference(this.activity, "IsVideoGrid"))) {
                    if (position <= 1 || (position + 1) % ShareHelper.AD_INTERVAL != 0) {
                        return 0;
                    }
                    return position != 2 ? 2 : 1;
                }
                if (position <= 1 || (position + 1) % ShareHelper.AD_INTERVAL != 0) {
                    return 0;
                }
                return position != 2 ? 2 : 1;
            case 8:
                if (this.videoList.isEmpty()) {
                    return 0;
                }
                if (Boolean.TRUE.equals(Checks.getPreference(this.activity, "IsGrid"))) {
                    // The folder grid uses GRID_AD_INTERVAL, and its ad slot is position 3 instead
                    // of 2.
                    if (position <= 1 || (position + 1) % ShareHelper.GRID_AD_INTERVAL != 0) {
                        return 0;
                    }
                    // In grid mode, position 3 is the only position that returns the ad type, and
                    // it passes only when GRID_AD_INTERVAL divides 4. For example, with 4 the
                    // slots fall at 3, 7 and 11, and only position 3 is the ad.
                    return position != 3 ? 2 : 1;
                }
                if (position <= 1 || (position + 1) % ShareHelper.AD_INTERVAL != 0) {
                    return 0;
                }
                return position != 2 ? 2 : 1;
            case 10:
                if (this.videoList.isEmpty() || position <= 1 || (position + 1) % ShareHelper.AD_INTERVAL != 0) {
                    return 0;
                }
                return position != 2 ? 2 : 1;
            case 11:
                if (this.videoList.isEmpty() || position <= 1 || (position + 1) % ShareHelper.AD_INTERVAL != 0) {
                    return 0;
                }
                return position != 2 ? 2 : 1;
            default:
                // The default RecyclerView implementation returns 0, so types 0, 3, 4, 5, 7, 9 and
                // 12 see only view type 0.
                return super.getItemViewType(position);
        }
    }

    public final void resetItems(ArrayList list) {
        // Unlike refreshItems and updateItems, this always swaps in a new list, whatever the type.
        // A caller that shared the old list no longer shares the adapter's contents.
        this.videoList = new ArrayList<>();
        this.videoList.addAll(list);
        notifyDataSetChanged();
    }
}
