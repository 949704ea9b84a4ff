/*
 * Feeds a RecyclerView with albums, folders or songs, depending on a mode fixed at construction.
 * In modes 0 and 1, getItemCount adds extra rows and getItemViewType marks them.
 * onCreateViewHolder inflates an empty no_view layout for those rows, and onBindViewHolder skips
 * them. Item rows are mapped back to list indexes through adjustPosition. In other modes each row
 * is one Song, bound straight by position and highlighted when its id matches
 * MusicPlayerState.currentSongId. setItems swaps in a copied list and redraws every row.
 */
package app.mediaui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;
import com.vallelia.allformat.musicPlayer.MusicPlayerActivity;

import app.binding.PlaylistItemBinding;
import app.container.AppContainer;
import app.song.AlbumItem;
import app.music.FolderItem;
import app.music.PlaylistViewHolder;
import app.song.model.Song;
import app.player.MusicPlayerState;
import app.share.ShareHelper;
import app.ui.click.ClickDispatcher;
import app.util.Checks;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

/**
 * Mode 0 lists AlbumItem, mode 1 lists FolderItem, and any other mode lists Song. Modes 0 and 1
 * interleave extra non-item rows, spaced by ShareHelper.AD_INTERVAL.
 */
public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate song rows and to format durations. Both uses cast it to MusicPlayerActivity,
     * so in song mode it must be one.
     */
    public final Activity activity;
    /**
     * Raw list whose element type depends on mode: AlbumItem, FolderItem or Song. Binding casts
     * each element to that type and throws on a mismatch.
     */
    public ArrayList items;
    /**
     * Selects the branch taken in every adapter method and never changes after construction.
     */
    public final int mode;
    public ItemAdapter(MusicPlayerActivity activity, ArrayList arrayList) {
        // Song-list form: with mode 2, every switch below takes its default branch. This
        // constructor does not null-check the list.
        this.mode = 2;
        Checks.checkNotNull(activity, "activity");
        this.activity = activity;
        this.items = arrayList;
    }

    public ItemAdapter(FragmentActivity activity, ArrayList arrayList, int mode) {
        this.mode = mode;
        // The branches differ only in the name reported when the list is null: flist for mode 1,
        // albumlist for any other mode.
        if (mode != 1) {
            Checks.checkNotNull(arrayList, "albumlist");
            this.activity = activity;
            this.items = arrayList;
        } else {
            Checks.checkNotNull(arrayList, "flist");
            this.activity = activity;
            this.items = arrayList;
        }
    }

    /**
     * Converts an adapter position to an item index by removing one for each full AD_INTERVAL
     * span. For example, with AD_INTERVAL 5, position 7 gives 7 - 1 = 6. When AD_INTERVAL is 0,
     * the position is returned unchanged. Both branches compute the same value.
     */
    public final int adjustPosition(int position){
        // Reads ShareHelper.AD_INTERVAL afresh on each call rather than caching it.
        switch(this.mode){
            case 0:
                int maxThreads = ShareHelper.AD_INTERVAL;
                if (maxThreads != 0) {
                    return position - position / maxThreads;
                }
                return position;
            default:
                int maxThreads2 = ShareHelper.AD_INTERVAL;
                // Modes 1 and above use the same formula. Song mode never calls this, because its
                // bind uses the raw position.
                return maxThreads2 !=0? position-(position/maxThreads2): position;
        }
    }

    /**
     * Copies the elements into a fresh list, so later changes to the caller's list are not seen
     * here. A null argument makes addAll throw.
     */
    public final void setItems( ArrayList arrayList) {
        switch (this.mode) {
            case 0:
                this.items = new ArrayList();
                this.items.addAll(arrayList);
                // The whole list is replaced, so every row is invalidated rather than a changed
                // range.
                notifyDataSetChanged();
                return;
            default:
                this.items = new ArrayList<>();
                this.items.addAll(arrayList);
                notifyDataSetChanged();
                return;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                int extraRows = 0;
                // An empty list shows no rows at all, extra rows included.
                if (this.items.isEmpty()) {
                    return 0;
                }
                // Adds one extra row per AD_INTERVAL - 1 items. For example, 8 items with
                // AD_INTERVAL 5 give 8 + 8/4 = 10 rows.
                if (this.items.size() > 0 && this.items.size() >= ShareHelper.AD_INTERVAL) {
                    extraRows += this.items.size() / (ShareHelper.AD_INTERVAL - 1);
                }
                return extraRows + this.items.size();
            case 1:
                int folderExtraRows = 0;
                if (this.items.isEmpty()) {
                    return 0;
                }
                // Same rule as mode 0. For example, 3 items with AD_INTERVAL 5 stay 3 rows,
                // because the size does not reach the interval.
                if (this.items.size() > 0 && this.items.size() >= ShareHelper.AD_INTERVAL) {
                    folderExtraRows += this.items.size() / (ShareHelper.AD_INTERVAL - 1);
                }
                return folderExtraRows + this.items.size();
            default:
                // Song mode has no extra rows: one row per song.
                return this.items.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                // A row is an extra row when position > 1 and (position + 1) is a multiple of
                // AD_INTERVAL. With AD_INTERVAL 5 these are positions 4, 9 and 14. Extra rows are
                // typed 1 at position 2 and 2 elsewhere. All other rows are items, typed 0.
                if (this.items.isEmpty() || position <= 1 || (position + 1) % ShareHelper.AD_INTERVAL != 0) {
                    return 0;
                }
                if (position == 2) {
                    return 1;
                }
                return 2;
            case 1:
                // Folders use the same rule. In onCreateViewHolder, types 1 and 2 both get the
                // same empty no_view row.
                if (this.items.isEmpty() || position <= 1 || (position + 1) % ShareHelper.AD_INTERVAL != 0) {
                    return 0;
                }
                if (position == 2) {
                    return 1;
                }
                return 2;
            default:
                // Song mode reports RecyclerView's default type 0 for every row.
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.mode) {
            case 0:
                Checks.checkNotNull(viewHolder, "holder");
                // Non-item rows bind nothing; only type 0 rows read from the list.
                if (getItemViewType(position) == 0) {
                    // Maps the row to its list index before reading, so items are not skipped
                    // because of extra rows above them.
                    int adjustPosition = adjustPosition(position);
                    AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
                    Object albumEntry = this.items.get(adjustPosition);
                    Checks.checkNotNullExpressionValue(albumEntry, "albumlist[position]");
                    AlbumItem albumItem = (AlbumItem) albumEntry;
                    PlaylistItemBinding albumBinding = albumViewHolder.binding;
                    albumBinding.fileName.setText(albumItem.name);
                    // For example, songCount 12 shows "12 Songs"; the suffix is fixed text, even
                    // for a count of 1.
                    albumBinding.count.setText(albumItem.songCount + " Songs");
                    // The dispatcher gets the album, the holder's adapter and the code 1. Folders
                    // pass the code 2 instead.
                    albumViewHolder.itemView.setOnClickListener(new ClickDispatcher(albumItem, albumViewHolder.adapter, 1));
                    return;
                }
                return;
            case 1:
                Checks.checkNotNull(viewHolder, "holder");
                if (getItemViewType(position) == 0) {
                    int adjustPosition2 = adjustPosition(position);
                    FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
                    Object folderEntry = this.items.get(adjustPosition2);
                    Checks.checkNotNullExpressionValue(folderEntry, "flist[position]");
                    FolderItem folderItem = (FolderItem) folderEntry;
                    PlaylistItemBinding folderBinding = folderViewHolder.binding;
                    folderBinding.fileName.setText(folderItem.name);
                    folderBinding.count.setText(folderItem.songCount + " Songs");
                    folderViewHolder.itemView.setOnClickListener(new ClickDispatcher(folderItem, folderViewHolder.adapter, 2));
                    return;
                }
                return;
            default:
                // The cast comes first, so a holder of another type fails here with
                // ClassCastException before the null check runs.
                PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) viewHolder;
                Checks.checkNotNull(playlistViewHolder, "holder");
                Object songEntry = this.items.get(position);
                Checks.checkNotNullExpressionValue(songEntry, "arrayList[position]");
                Song song = (Song) songEntry;
                TextView textView = playlistViewHolder.titleView;
                textView.setText(song.title);
                View view = playlistViewHolder.background;
                // Only the row whose song id equals the player's current id gets the highlighted
                // background. Every other row is set back explicitly, which matters because
                // holders are reused.
                if (MusicPlayerState.currentSongId == song.id) {
                    view.setBackgroundResource(R.drawable.playlistbgyes);
                } else {
                    view.setBackgroundResource(R.drawable.playlistbg_no);
                }
                playlistViewHolder.subtitleView.setText(song.artist);
                // Integer division truncates before formatting. For example, 215500 becomes 215.
                playlistViewHolder.durationView.setText(AppContainer.formatSeconds((MusicPlayerActivity) activity, song.duration / 1000));
                // The click handler gets the song, this adapter and the raw position.
                playlistViewHolder.itemView.setOnClickListener(new ClickHandler(song, this, position));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                Checks.checkNotNull(viewGroup, "parent");
                // Only type 0 gets a real row; types 1 and 2 fall through to the empty no_view row
                // below.
                if (i == 0) {
                    // attachToRoot is false, so the parent's layout params apply while
                    // RecyclerView attaches the view itself.
                    View albumRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false);
                    // Each required child is looked up in turn. The id of the first missing one is
                    // stored in i, reusing the view-type parameter, and the NullPointerException
                    // below names that resource.
                    ImageView albumIcon = (ImageView) ViewBindings.findChildViewById(albumRow, R.id.imgfold);
                    if (albumIcon != null) {
                        ImageView albumMoreIcon = (ImageView) ViewBindings.findChildViewById(albumRow, R.id.imgmore);
                        if (albumMoreIcon != null) {
                            // The root itself is cast to RelativeLayout and passed twice to the
                            // binding. The rvleft lookup is only checked for presence.
                            RelativeLayout albumLayout = (RelativeLayout) albumRow;
                            if (((RelativeLayout) ViewBindings.findChildViewById(albumRow, R.id.rvleft)) != null) {
                                TextView albumCount = (TextView) ViewBindings.findChildViewById(albumRow, R.id.tvcnt);
                                if (albumCount != null) {
                                    TextView albumName = (TextView) ViewBindings.findChildViewById(albumRow, R.id.txtfname);
                                    if (albumName != null) {
                                        return new AlbumViewHolder(this, new PlaylistItemBinding(albumLayout, albumIcon, albumMoreIcon, albumLayout, albumCount, albumName,0));
                                    }
                                    i = R.id.txtfname;
                                } else {
                                    i = R.id.tvcnt;
                                }
                            } else {
                                i = R.id.rvleft;
                            }
                        } else {
                            i = R.id.imgmore;
                        }
                    } else {
                        i = R.id.imgfold;
                    }
                    // Reached only when a child is missing. For example, if tvcnt is absent, i
                    // holds R.id.tvcnt and the message ends with its resource name.
                    throw new NullPointerException("Missing required view with ID: ".concat(albumRow.getResources().getResourceName(i)));
                }
                View albumSpacer = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_view, viewGroup, false);
                Checks.checkNotNullExpressionValue(albumSpacer, "from(parent.context).inf\u2026t.no_view, parent, false)");
                return new EmptyViewHolder(albumSpacer);
            case 1:
                Checks.checkNotNull(viewGroup, "parent");
                if (i == 0) {
                    // Same checks as for albums, but with the item_mfolder layout and a
                    // FolderViewHolder.
                    View folderRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mfolder, viewGroup, false);
                    ImageView folderIcon = (ImageView) ViewBindings.findChildViewById(folderRow, R.id.imgfold);
                    if (folderIcon != null) {
                        ImageView folderMoreIcon = (ImageView) ViewBindings.findChildViewById(folderRow, R.id.imgmore);
                        if (folderMoreIcon != null) {
                            RelativeLayout folderLayout = (RelativeLayout) folderRow;
                            if (((RelativeLayout) ViewBindings.findChildViewById(folderRow, R.id.rvleft)) != null) {
                                TextView folderCount = (TextView) ViewBindings.findChildViewById(folderRow, R.id.tvcnt);
                                if (folderCount != null) {
                                    TextView folderName = (TextView) ViewBindings.findChildViewById(folderRow, R.id.txtfname);
                                    if (folderName != null) {
                                        return new FolderViewHolder(this, new PlaylistItemBinding(folderLayout, folderIcon, folderMoreIcon, folderLayout, folderCount, folderName,3 ));
                                    }
                                    i = R.id.txtfname;
                                } else {
                                    i = R.id.tvcnt;
                                }
                            } else {
                                i = R.id.rvleft;
                            }
                        } else {
                            i = R.id.imgmore;
                        }
                    } else {
                        i = R.id.imgfold;
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(folderRow.getResources().getResourceName(i)));
                }
                View folderSpacer = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_view, viewGroup, false);
                Checks.checkNotNullExpressionValue(folderSpacer, "from(parent.context).inf\u2026t.no_view, parent, false)");
                // The null second argument only picks the Object constructor, which ignores it.
                return new EmptyViewHolder(folderSpacer, (Object) null);
            default:
                Checks.checkNotNull(viewGroup, "parent");
                // Inflates from the activity rather than the parent's context, so the activity
                // must be a MusicPlayerActivity or the cast throws.
                View songRow = LayoutInflater.from((MusicPlayerActivity) activity).inflate(R.layout.item_music_playlist, viewGroup, false);
                Checks.checkNotNullExpressionValue(songRow, "from(activity).inflate(R\u2026_playlist, parent, false)");
                // Song rows have a single view type, so i is not consulted.
                return new PlaylistViewHolder(songRow);
        }
    }
}
