package r8;

import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Builds a field descriptor with the given name and properties.
 */
public final class a_2 {
    public final String a;
    public final HashMap<Class<?>, Object> b = new HashMap<>();

    public a_2(String name) {
        this.a = name;
    }

    /**
     * Adds the annotation as a property under its annotation type, replacing an earlier one.
     */
    public final a_2 t(Annotation property) {
        b.put(property.annotationType(), property);
        return this;
    }

    public final m6.d_2 c() {
        return new m6.d_2(a, new HashMap<>(b));
    }
}
