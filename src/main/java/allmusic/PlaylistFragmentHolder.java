/*
 * The constructor stores whatever it is given, null included, and nothing here calls into the
 * fragment.
 */
package allmusic;

/**
 * Only holds a PlaylistFragment reference, fixed at construction.
 */
public final class PlaylistFragmentHolder {
    public final PlaylistFragment fragment;

    public PlaylistFragmentHolder(PlaylistFragment fragment) {
        this.fragment = fragment;
    }

}
