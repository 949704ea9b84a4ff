/*
 * A unique object compared by identity, so a computed null stays distinguishable from no value.
 */
package r6;

/**
 * Holds the marker of a lazy value that is not computed yet.
 */
public final class UninitializedValue {

    public static final Object INSTANCE = new Object();

    private UninitializedValue() {
    }
}
