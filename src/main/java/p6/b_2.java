package p6;

import java.io.OutputStream;

/**
 * Discards what is written and counts the bytes in a.
 */
public final class b_2 extends OutputStream {
    public long a;

    @Override
    public final void write(int b) {
        a++;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        a += length;
    }
}
