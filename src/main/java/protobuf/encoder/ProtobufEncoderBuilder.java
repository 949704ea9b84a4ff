/*
 * Collects object encoders by class and builds a ProtobufEncoder from copies of its maps.
 * Registrations made after build do not reach encoders that were already built.
 */
package protobuf.encoder;

import java.util.HashMap;

public final class ProtobufEncoderBuilder implements n6.EncoderConfig {
    public static final o6.BuiltInEncoder DEFAULT_FALLBACK_ENCODER = new o6.BuiltInEncoder(2);
    public final o6.BuiltInEncoder fallbackEncoder = DEFAULT_FALLBACK_ENCODER;
    public final HashMap<Class<?>, m6.ObjectEncoder> objectEncoders = new HashMap<>();
    public final HashMap<Class<?>, m6.ValueEncoder> valueEncoders = new HashMap<>();

    public ProtobufEncoderBuilder() {
    }

    @Override
    public final n6.EncoderConfig registerEncoder(Class cls, m6.ObjectEncoder objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        // Registering an object encoder removes any value encoder for the same class, so each
        // class keeps one kind of encoder.
        this.valueEncoders.remove(cls);
        return this;
    }

    public final ProtobufEncoder build() {
        return new ProtobufEncoder(new HashMap<>(objectEncoders), new HashMap<>(valueEncoders), fallbackEncoder);
    }
}
