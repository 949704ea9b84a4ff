/*
 * Static wrappers over String comparisons, each choosing case-sensitive or case-insensitive
 * matching from a flag.
 */
package app.text;

/** The few Kotlin string functions the Java and Kotlin callers use as static calls. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean containsString(String text, String part, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.contains(part);
        }
        // The case-insensitive search lowercases both sides with the default locale, then runs a
        // plain contains.
        return text.toLowerCase().contains(part.toLowerCase());
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // regionMatches returns false when prefix is longer than text, so no length check is
        // needed.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWithString(String text, String suffix, boolean ignoreCase) {
        // A suffix longer than text gives a negative offset, which regionMatches rejects with
        // false; for "video.mp4" and ".MP4" with ignoreCase the compare starts at 9 - 4 = 5.
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** Every occurrence of oldValue replaced. */
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    /** Equal text; null only matches null. */
    public static boolean matches(String text, String other) {
        return text == null ? other == null : text.equals(other);
    }
}
