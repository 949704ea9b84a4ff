/*
 * Writes one object as protobuf bytes to a stream. Each encode call builds a fresh ProtobufWriter
 * over the stream and the encoder maps, then runs the object encoder registered for the value's
 * exact class. A null value writes nothing.
 */
package protobuf.encoder;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufEncoder {
    public final Map<Class<?>, m6.ObjectEncoder> objectEncoders;
    public final Map<Class<?>, m6.ValueEncoder> valueEncoders;
    public final m6.ObjectEncoder fallbackEncoder;

    public ProtobufEncoder(HashMap objectEncoders, HashMap valueEncoders, o6.BuiltInEncoder fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public final void encode(Object value, OutputStream outputStream) throws IOException {
        // A new writer per call means the writer's out field, which encodeNested swaps during
        // nested encoding, is never shared between encode calls.
        ProtobufWriter writer = new ProtobufWriter(outputStream, objectEncoders, valueEncoders, fallbackEncoder);
        if (value != null) {
            // The top-level value needs an object encoder for its exact class and throws
            // EncodingException without one. The fallback encoder is used only for nested fields.
            m6.ObjectEncoder objectEncoder = objectEncoders.get(value.getClass());
            if (objectEncoder == null) {
                throw new EncodingException("No encoder for " + String.valueOf(value.getClass()));
            }
            objectEncoder.encode(value, writer);
        }
    }
}
