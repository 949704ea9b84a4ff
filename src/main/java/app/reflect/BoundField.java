package app.reflect;

import java.lang.reflect.Field;

/**
 * Groups a reflected Field with its JSON name, its flags and the objects passed in. Every member
 * is final and set only in the constructor, so a changed binding needs a new instance.
 */
public final class BoundField {
    public final boolean isSerialized;
    public final boolean isDeserialized;
    public final String name;
    public final com.google.gson.reflect.TypeToken jsonAdapter;
    public final com.google.gson.a_2 typeFactory;
    public final com.google.gson.b_2 typeAdapter;
    public final Field field;
    public final boolean serialized;
    public final boolean nullable;

    public BoundField(String name, boolean isSerialized, boolean isDeserialized, Field field, boolean serialized,
               com.google.gson.b_2 typeAdapter, com.google.gson.a_2 typeFactory, com.google.gson.reflect.TypeToken jsonAdapter,
               boolean nullable) {
        this.field = field;
        this.serialized = serialized;
        this.typeAdapter = typeAdapter;
        this.typeFactory = typeFactory;
        this.jsonAdapter = jsonAdapter;
        this.nullable = nullable;
        this.name = name;
        this.isSerialized = isSerialized;
        this.isDeserialized = isDeserialized;
    }
}
