package m6;

import java.util.Map;

/**
 * Describes one field: its name and its properties, each stored under its annotation type.
 */
public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Starts a builder for a field with this name.
     */
    public static r8.FieldDescriptorBuilder builder(String name) {
        return new r8.FieldDescriptorBuilder(name);
    }
}
