package allmusic;

/**
 * Only holds a PlaylistFragment reference, fixed at construction.
 */
public final class PresenterHolder {
    public final PlaylistFragment presenter;

    public PresenterHolder(PlaylistFragment presenter) {
        this.presenter = presenter;
    }

}
