package app.folder;

/**
 * Holds one ItemModel. The reference is fixed once constructed.
 */
public final class ModelHolder {
    public final ItemModel model;

    public ModelHolder(ItemModel model) {
        this.model = model;
    }
}
