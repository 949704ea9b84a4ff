package protobuf.encoder;

import java.util.HashMap;

public final class ProtobufEncoderBuilder implements n6.b_2 {
    public static final o6.a_2 DEFAULT_CONFIG = new o6.a_2(2);
    public final o6.a_2 config = DEFAULT_CONFIG;
    public final HashMap<Class<?>, m6.e_2> objectEncoders = new HashMap<>();
    public final HashMap<Class<?>, m6.g_2> valueEncoders = new HashMap<>();

    public ProtobufEncoderBuilder() {
    }

    @Override
    public final n6.b_2 a(Class cls, m6.e_2 objectEncoder) {
        this.objectEncoders.put(cls, objectEncoder);
        this.valueEncoders.remove(cls);
        return this;
    }

    public final ProtobufEncoder build() {
        return new ProtobufEncoder(new HashMap<>(objectEncoders), new HashMap<>(valueEncoders), config);
    }
}
