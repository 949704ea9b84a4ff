package app.folder;

/**
 * Holds one ItemAdapter. The reference is fixed once constructed.
 */
public final class AdapterHolder {
    public final ItemAdapter adapter;

    public AdapterHolder(ItemAdapter adapter) {
        this.adapter = adapter;
    }
}
