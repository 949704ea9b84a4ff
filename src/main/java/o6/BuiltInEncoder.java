/*
 * Serializes values through an encoder context, choosing the behavior by kind. The fallback fails
 * at once, so a value with no registered encoder is reported rather than skipped.
 */
package o6;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

import protobuf.encoder.ProtobufWriter;

/**
 * Encoder chosen by kind. Kind 1 writes a map entry as its key (field 1) and its value (field 2).
 * Any other kind is the fallback, which throws because no encoder is registered for the value's
 * type.
 */
public final class BuiltInEncoder implements m6.ObjectEncoder {
    public final int kind;

    public BuiltInEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object value, m6.ObjectEncoderContext context) throws IOException {
        if (kind == 1) {
            // With kind 1, a value that is not a Map.Entry throws ClassCastException; the key is
            // added before the value.
            Map.Entry entry = (Map.Entry) value;
            context.add(ProtobufWriter.KEY_DESCRIPTOR, entry.getKey());
            context.add(ProtobufWriter.VALUE_DESCRIPTOR, entry.getValue());
            return;
        }
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
