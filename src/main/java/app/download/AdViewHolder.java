/*
 * Holds the views of one native ad row in a RecyclerView and remembers which adapter built it.
 * Each constructor fixes mode from the adapter's type and finds the text and container views in
 * the row. loadAd later uses mode to cast owner back and hands both views to that adapter's static
 * loadNativeAd.
 */
package app.download;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;
import com.vallelia.allformat.ads.VIDGlob;

public final class AdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set only by the constructors: 0 for a WpPictureAdapter owner and 1 for a WpVideoAdapter
     * owner. This keeps the cast in loadAd matched to the owner's real class.
     */
    public final int mode;
    public final RecyclerView.Adapter owner;
    public final LinearLayout adText;
    public final FrameLayout adContainer;

    /**
     * Mode 0 loads the vWpImg unit through WpPictureAdapter; any other mode loads the vWpVid unit
     * through WpVideoAdapter.
     */
    public final void loadAd() {
        switch (mode) {
            case 0:
                WpPictureAdapter.loadNativeAd((WpPictureAdapter) owner, adContainer, VIDGlob.vWpImg_google_native, adText);
                break;
            default:
                WpVideoAdapter.loadNativeAd((WpVideoAdapter) owner, adContainer, VIDGlob.vWpVid_google_native, adText);
        }
    }

    public AdViewHolder(WpPictureAdapter owner, View itemView) {

        super(itemView);
        mode = 0;
        this.owner = owner;

        // Both constructors look up the same two ids, so both adapters must inflate rows that
        // contain exit_ad_txt and frame.
        adText = itemView.findViewById(R.id.exit_ad_txt);
        adContainer = itemView.findViewById(R.id.frame);


    }
    public AdViewHolder(WpVideoAdapter owner, View itemView) {

        super(itemView);
        mode = 1;
        this.owner = owner;

        adText = itemView.findViewById(R.id.exit_ad_txt);
        adContainer = itemView.findViewById(R.id.frame);


    }

}
