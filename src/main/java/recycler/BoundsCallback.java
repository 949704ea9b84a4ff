package recycler;

/**
 * Marks a helper that reads child bounds from a RecyclerView layout manager.
 */
public interface BoundsCallback {
}
