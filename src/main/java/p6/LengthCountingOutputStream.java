/*
 * Measures how many bytes a serializer would emit without storing them.
 */
package p6;

import java.io.OutputStream;

/**
 * Discards what is written and counts the bytes in length.
 */
public final class LengthCountingOutputStream extends OutputStream {
    public long length;

    @Override
    public final void write(int b) {
        length++;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        // Same range rule as OutputStream: with a 4-byte array, offset 2 and length 3 throws.
        if (offset < 0 || length < 0 || offset + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        this.length += length;
    }
}
