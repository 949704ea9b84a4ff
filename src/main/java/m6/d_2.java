package m6;

import java.util.Map;

/**
 * Describes one field: its name a and its properties b, each stored under its annotation type.
 */
public final class d_2 {
    public final String a;
    public final Map<Class<?>, Object> b;

    public d_2(String name, Map<Class<?>, Object> properties) {
        this.a = name;
        this.b = properties;
    }

    /**
     * Starts a builder for a field with this name.
     */
    public static r8.a_2 a(String name) {
        return new r8.a_2(name);
    }
}
