package o9;

/**
 * Null and equality checks.
 */
public final class m_2 {

    private m_2() {
    }

    /**
     * Equality where null equals only null.
     */
    public static boolean c(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Throws a NullPointerException when value is null.
     */
    public static void n(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Throws a NullPointerException naming the parameter when value is null.
     */
    public static void q(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
