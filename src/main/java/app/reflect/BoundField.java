/*
 * Immutable holder for one reflected field's Gson binding: JSON name, serialize and deserialize
 * flags, the Field, and the Gson instance with the TypeAdapter and raw TypeToken for its type.
 */
package app.reflect;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;

public final class BoundField {
    public final boolean isSerialized;
    public final boolean isDeserialized;
    public final String name;
    public final TypeToken typeToken;
    public final Gson gson;
    public final TypeAdapter typeAdapter;
    public final Field field;
    public final boolean serialized;
    public final boolean nullable;

    /**
     * Arguments arrive in a different order from the fields; isSerialized and serialized are
     * separate parameters, and neither is derived from the other.
     */
    public BoundField(String name, boolean isSerialized, boolean isDeserialized, Field field, boolean serialized,
               TypeAdapter typeAdapter, Gson gson, TypeToken typeToken,
               boolean nullable) {
        this.field = field;
        this.serialized = serialized;
        this.typeAdapter = typeAdapter;
        this.gson = gson;
        this.typeToken = typeToken;
        this.nullable = nullable;
        this.name = name;
        this.isSerialized = isSerialized;
        this.isDeserialized = isDeserialized;
    }
}
