/*
 * The reference is final and set once in the constructor, so one instance serves a single activity
 * for its whole life.
 */
package app.select;

import com.vallelia.allformat.mainview.song.activity.SelectMusicActivity;

/**
 * Holds only the SelectMusicActivity whose song rows it serves.
 */
public final class MusicSelectListener {
    public MusicSelectListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    public final SelectMusicActivity activity;
}
