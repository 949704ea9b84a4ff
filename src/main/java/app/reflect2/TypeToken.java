package app.reflect2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

/**
 * Holds a generic type {@code T} together with its raw class.
 *
 * @param <T> the represented type
 */
public class TypeToken<T> {

    public final Class rawType;
    public final int hash;
    public final Type runtimeType;

    /**
     * Reads the type argument from the generic superclass, so it is meant to be called from a
     * subclass such as {@code new TypeToken<List<String>>() {}}.
     */
    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // Direct construction, or a subclass with no type argument, leaves only a Class here and
        // nothing to read.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the first type argument of the direct superclass is used.
        ParameterizedType parameterized = (ParameterizedType) superclass;
        this.runtimeType =
                $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        this.rawType = $Gson$Types.getRawType(runtimeType);
        // The hash is computed once, from the canonical type.
        this.hash = this.runtimeType.hashCode();
    }

    /**
     * Wraps the given type.
     */
    public TypeToken(Type runtimeType) {
        Objects.requireNonNull(runtimeType);
        this.runtimeType = $Gson$Types.canonicalize(runtimeType);
        this.rawType = $Gson$Types.getRawType(this.runtimeType);
        this.hash = this.runtimeType.hashCode();
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality compares only the canonical types. rawType and hash take no part.
        return o instanceof TypeToken
                && $Gson$Types.equals(this.runtimeType, ((TypeToken<?>) o).runtimeType);
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(runtimeType);
    }
}
