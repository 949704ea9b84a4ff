package m6;

/**
 * Thrown when a value cannot be encoded.
 */
public final class c_2 extends RuntimeException {

    public c_2(String message) {
        super(message);
    }
}
