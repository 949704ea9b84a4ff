/*
 * Callback that receives one chosen PlaylistItem through onItemSelected.
 */
package app.ui.adapter;

import app.share.PlaylistItem;

public interface ItemSelectListener {

    void onItemSelected(PlaylistItem item);
}
