package r6;

/**
 * Holds the marker of a lazy value that is not computed yet.
 */
public final class e_2 {

    public static final Object i = new Object();

    private e_2() {
    }
}
