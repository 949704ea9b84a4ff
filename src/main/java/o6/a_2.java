package o6;

import java.io.IOException;
import java.util.Map;

import protobuf.encoder.ProtobufWriter;

/**
 * Encoder chosen by kind. Kind 1 writes a map entry as its key (field 1) and its value (field 2).
 * Any other kind is the fallback, which throws because no encoder is registered for the value's
 * type.
 */
public final class a_2 implements m6.e_2 {
    public final int a;

    public a_2(int kind) {
        this.a = kind;
    }

    @Override
    public final void encode(Object value, m6.f_2 context) throws IOException {
        if (a == 1) {
            Map.Entry entry = (Map.Entry) value;
            context.f(ProtobufWriter.KEY_DESCRIPTOR, entry.getKey());
            context.f(ProtobufWriter.VALUE_DESCRIPTOR, entry.getValue());
            return;
        }
        throw new m6.c_2("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
