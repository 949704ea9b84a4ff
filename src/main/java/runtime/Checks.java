package runtime;

/**
 * Null and equality checks.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Null equals only null; otherwise first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Throws a NullPointerException naming the parameter when value is null.
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }
}
