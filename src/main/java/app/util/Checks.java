/*
 * Static helpers for null checks that throw NullPointerException naming the value, toasts, and
 * preference access. They also rebuild a context in the saved language and resolve a Uri to a file
 * path. Every preference helper goes through prefs, so all keys live in the package's default
 * preferences file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Locale;

/** Null checks, toasts and the app's preference reads and writes (default SharedPreferences). */
public final class Checks {

    private Checks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * The message names the parameter, so the trace shows which argument was null.
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Always throws; it never returns normally.
     */
    public static void throwUninitializedProperty(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Integer.compare gives -1, 0 or 1, so compareChars('a', 'b') is -1 because 97 is below 98.
     */
    public static int compareChars(int a, int b) {
        return Integer.compare(a, b);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The default comes before the key, unlike SharedPreferences itself; a missing key yields
     * defValue, boxed.
     */
    public static Integer getInt(Context context, int defValue, String key) {
        return prefs(context).getInt(key, defValue);
    }

    public static String getString(Context context, String defValue, String key) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * A key never written reads as false.
     */
    public static Boolean getPreference(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String value, String key) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** The context in the language saved under "keyLanguage", or the context itself when none is saved. */
    public static Context wrapContext(Context context) {
        String language = prefs(context).getString("keyLanguage", null);
        if (language == null || language.isEmpty()) {
            return context;
        }
        Locale locale = new Locale(language);
        // setDefault changes the process-wide default locale, so locale-dependent formatting
        // elsewhere follows the saved language too.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other schemes are queried for the MediaStore DATA column. A null cursor is skipped by
        // try-with-resources, and a missing row or null column falls back to the Uri's own path.
        // Exceptions from the query are not caught here.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null) {
                    return path;
                }
            }
        }
        return uri.getPath();
    }

    public static void invalidateSearch(Fragment fragment) {
        // requireActivity throws IllegalStateException when the fragment is detached; invalidating
        // makes the activity rebuild its options menu.
        fragment.requireActivity().invalidateOptionsMenu();
    }
}
