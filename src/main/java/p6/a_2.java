package p6;

import java.lang.annotation.Annotation;

/**
 * A protobuf property: field number a, written with integer encoding b.
 */
public final class a_2 implements e_2 {
    public final int a;
    public final d_2 b;

    public a_2(int tag, d_2 intEncoding) {
        this.a = tag;
        this.b = intEncoding;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        return e_2.class;
    }
}
