/*
 * Callbacks a video row uses to reach its screen; each passes the screen's whole list with the
 * tapped index, so the screen can act from that point.
 */
package app.playlist;

import java.util.ArrayList;

import app.share.MediaFile;

/**
 * What a folder or playlist video screen does with its rows: play from a position, open the
 * multi-select screen, or show the item menu.
 */
public interface PlaylistVideoHandler {
    void playItems(ArrayList<MediaFile> items, int position);

    void openSelectVideo(ArrayList<MediaFile> videoItems, int position);

    void showItemMenu(MediaFile videoItem, ArrayList<MediaFile> items, int position);
}
