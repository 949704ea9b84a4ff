package app.folder;

/**
 * Holds the recent tab, for the row listeners of its list. The reference is fixed once constructed.
 */
public final class ModelHolder {
    public final RecentFragment model;

    public ModelHolder(RecentFragment model) {
        this.model = model;
    }
}
