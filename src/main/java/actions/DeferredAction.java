/*
 * A Runnable that calls refreshSongs on the fragment it was built with, whenever it is run.
 */
package actions;

import allmusic.AllMusicFragment;

/**
 * Runs a fragment step after the current one; kind 13 reloads the all-songs list after a delete.
 */
public final class DeferredAction implements Runnable {
    public final AllMusicFragment fragment;
    public final int kind;

    public DeferredAction(AllMusicFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // run never reads kind, so every instance does the same refresh.
        fragment.refreshSongs();
    }
}
