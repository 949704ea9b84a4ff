package r8;

import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Builds a field descriptor with the given name and properties.
 */
public final class FieldDescriptorBuilder {
    public final String name;
    public final HashMap<Class<?>, Object> properties = new HashMap<>();

    public FieldDescriptorBuilder(String name) {
        this.name = name;
    }

    /**
     * Adds the annotation as a property under its annotation type, replacing an earlier one.
     */
    public final FieldDescriptorBuilder withProperty(Annotation property) {
        properties.put(property.annotationType(), property);
        return this;
    }

    public final m6.FieldDescriptor build() {
        return new m6.FieldDescriptor(name, new HashMap<>(properties));
    }
}
