/*
 * Context handed to a value encoder by ProtobufWriter. It writes one value under the field
 * descriptor and skipDefault that the writer placed in it. The writer clears alreadyEncoded before
 * each value-encoder call, so a second add within the same call throws EncodingException.
 */
package protobuf.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

public final class ValueEncoderContext implements m6.ValueEncoderContext {
    public boolean alreadyEncoded = false;
    public FieldDescriptor fieldDescriptor;
    public boolean skipDefault = false;
    public final ProtobufWriter writer;

    public ValueEncoderContext(ProtobufWriter protobufWriter) {
        this.writer = protobufWriter;
    }

    @Override
    public final m6.ValueEncoderContext add(String value) throws IOException {
        if (!this.alreadyEncoded) {
            // The flag is set before the write, so it stays set even if encoding throws partway
            // through.
            this.alreadyEncoded = true;
            this.writer.encodeInternal(this.fieldDescriptor, value, this.skipDefault);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override
    public final m6.ValueEncoderContext add(boolean value) throws IOException {
        if (!this.alreadyEncoded) {
            this.alreadyEncoded = true;
            // A boolean goes out as int32 0 or 1, using the field's integer encoding.
            this.writer.encodeInt32(this.fieldDescriptor, value ? 1 : 0, this.skipDefault);
            return this;
        }
        throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
    }
}
