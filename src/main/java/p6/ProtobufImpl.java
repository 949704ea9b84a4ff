package p6;

import java.lang.annotation.Annotation;

/**
 * A protobuf property: field number tag, written with integer encoding intEncoding.
 */
public final class ProtobufImpl implements Protobuf {
    public final int tag;
    public final IntEncoding intEncoding;

    public ProtobufImpl(int tag, IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }
}
