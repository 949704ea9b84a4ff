package protobuf.encoder;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufEncoder {
    public final Map<Class<?>, m6.e_2> objectEncoders;
    public final Map<Class<?>, m6.g_2> valueEncoders;
    public final m6.e_2 fallbackEncoder;

    public ProtobufEncoder(HashMap objectEncoders, HashMap valueEncoders, o6.a_2 fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * A new writer is made on every call, so no state carries over between calls. A null value
     * writes nothing.
     */
    public final void encode(Object value, OutputStream outputStream) throws IOException {
        Charset charset = ProtobufWriter.UTF_8;
        Map<Class<?>, m6.g_2> valueEncoders = this.valueEncoders;
        m6.e_2 fallbackEncoder = this.fallbackEncoder;
        Map<Class<?>, m6.e_2> objectEncoders = this.objectEncoders;
        ProtobufWriter writer = new ProtobufWriter(outputStream, objectEncoders, valueEncoders, fallbackEncoder);
        if (value != null) {
            // The top-level value needs an object encoder for its exact class and throws m6.c_2
            // without one. The fallback encoder is used only for nested fields.
            m6.e_2 objectEncoder = objectEncoders.get(value.getClass());
            if (objectEncoder == null) {
                throw new m6.c_2("No encoder for " + String.valueOf(value.getClass()));
            }
            objectEncoder.encode(value, writer);
        }
    }
}
