package p6;

/**
 * Integer encodings, by ordinal: 0 plain varint, 1 zigzag varint, 2 fixed width.
 */
public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
