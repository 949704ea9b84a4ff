/*
 * Writes protobuf wire format to an OutputStream and serves as the context that object encoders
 * call back into. Each add call goes through encodeInternal or the int paths, which choose a wire
 * type from the value's runtime type and write a tag followed by a varint, fixed little-endian
 * bytes, or a length-prefixed payload. Nested objects and map entries go through encodeNested,
 * which runs their encoder twice: once into a counting stream to learn the length, then into the
 * real stream. The out field changes during that first pass, so it is shared state tied to one
 * encoding at a time.
 */
package protobuf.encoder;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ProtobufWriter implements m6.ObjectEncoderContext {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Descriptors for map entries, built in the static block: the key is field 1 and the value is
     * field 2, both with default integer encoding.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    public static final o6.BuiltInEncoder MAP_ENTRY_ENCODER;
    public final Map<Class<?>, m6.ObjectEncoder> objectEncoders;
    public final Map<Class<?>, m6.ValueEncoder> valueEncoders;
    public OutputStream out;
    public final m6.ObjectEncoder fallbackEncoder;
    /**
     * A single context reused for every value-encoder call. encodeInternal overwrites its fields
     * before each call.
     */
    public final ValueEncoderContext valueContext = new ValueEncoderContext(this);

    /**
     * A descriptor without a Protobuf entry throws EncodingException instead of writing a field
     * with a made-up number.
     */
    public static int getFieldNumber(FieldDescriptor fieldDescriptor) {
        Protobuf protobuf = fieldDescriptor.getProperty(Protobuf.class);
        if (protobuf != null) {
            return protobuf.tag();
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    public ProtobufWriter(OutputStream outputStream, Map<Class<?>, m6.ObjectEncoder> objectEncoders, Map<Class<?>, m6.ValueEncoder> valueEncoders, m6.ObjectEncoder fallbackEncoder) {
        this.out = outputStream;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public final ProtobufWriter encodeInternal(FieldDescriptor fieldDescriptor, Object value, boolean skipDefault) throws IOException {
        m6.ObjectEncoder objectEncoder;
        if (value == null) {
            return this;
        }
        if (value instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) value;
            if (skipDefault && charSequence.length() == 0) {
                return this;
            }
            // Strings use wire type 2, written as the tag, the UTF-8 byte length as a varint, then
            // the bytes. Example: field 3 with "hi" writes 0x1A, 0x02, then the two letter bytes.
            writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            writeVarint32(bytes.length);
            this.out.write(bytes);
            return this;
        } else if (value instanceof Collection) {
            // Each element becomes its own field under the same number. skipDefault is forced to
            // false, so empty strings or zeros inside a collection are still written.
            for (Object element : (Collection) value) {
                encodeInternal(fieldDescriptor, element, false);
            }
            return this;
        } else if (value instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                // Each entry is written as a nested message under the map's field number, encoded
                // by MAP_ENTRY_ENCODER.
                encodeNested(MAP_ENTRY_ENCODER, fieldDescriptor, entry, false);
            }
            return this;
        } else if (value instanceof Double) {
            double doubleValue = ((Double) value).doubleValue();
            if (!skipDefault || doubleValue != 0.0d) {
                // Doubles use wire type 1 followed by 8 little-endian bytes. A zero is skipped
                // only when skipDefault is set, and -0.0 compares equal to 0.0, so it is skipped
                // too.
                writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 1);
                this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            }
            return this;
        } else if (value instanceof Float) {
            float floatValue = ((Float) value).floatValue();
            if (!skipDefault || floatValue != 0.0f) {
                // Floats use wire type 5 followed by 4 little-endian bytes.
                writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 5);
                this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            }
            return this;
        } else if (value instanceof Number) {
            // Any other Number is widened with longValue and written through encodeInt64.
            encodeInt64(fieldDescriptor, ((Number) value).longValue(), skipDefault);
            return this;
        } else if (value instanceof Boolean) {
            encodeInt32(fieldDescriptor, ((Boolean) value).booleanValue() ? 1 : 0, skipDefault);
            return this;
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (skipDefault && bytes.length == 0) {
                return this;
            }
            writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
            writeVarint32(bytes.length);
            this.out.write(bytes);
            return this;
        } else if ((objectEncoder = this.objectEncoders.get(value.getClass())) != null) {
            encodeNested(objectEncoder, fieldDescriptor, value, skipDefault);
            return this;
        } else {
            m6.ValueEncoder valueEncoder = this.valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
                ValueEncoderContext valueEncoderContext = this.valueContext;
                // Resets the shared context for this field. Setting alreadyEncoded to false lets
                // the value encoder add one value.
                valueEncoderContext.alreadyEncoded = false;
                valueEncoderContext.fieldDescriptor = fieldDescriptor;
                valueEncoderContext.skipDefault = skipDefault;
                valueEncoder.encode(value, valueEncoderContext);
                return this;
            } else if (value instanceof ProtoEnum) {
                // ProtoEnum values and enums always skip a zero number or ordinal, whatever the
                // caller's skipDefault.
                encodeInt32(fieldDescriptor, ((ProtoEnum) value).getNumber(), true);
                return this;
            } else if (value instanceof Enum) {
                encodeInt32(fieldDescriptor, ((Enum) value).ordinal(), true);
                return this;
            } else {
                // A value no other check matched is written as a nested message by the fallback
                // encoder.
                encodeNested(this.fallbackEncoder, fieldDescriptor, value, skipDefault);
                return this;
            }
        }
    }

    /**
     * The intEncoding ordinal picks the form: 0 is a plain varint, 1 a zigzag varint, and 2 four
     * fixed little-endian bytes with wire type 5. A zero skipped by skipDefault returns before the
     * Protobuf property is read, so it cannot throw.
     */
    public final void encodeInt32(FieldDescriptor fieldDescriptor, int value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            Protobuf protobuf = fieldDescriptor.getProperty(Protobuf.class);
            if (protobuf != null) {
                int ordinal = protobuf.intEncoding().ordinal();
                int tag = protobuf.tag();
                if (ordinal == 0) {
                    writeVarint32(tag << 3);
                    writeVarint32(value);
                } else if (ordinal == 1) {
                    // zigzag encoding for signed values
                    writeVarint32(tag << 3);
                    // Example: -1 becomes 1, 1 becomes 2, and -2 becomes 3.
                    writeVarint32((value << 1) ^ (value >> 31));
                } else if (ordinal == 2) {
                    writeVarint32((tag << 3) | 5);
                    this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                }
            } else {
                throw new EncodingException("Field has no @Protobuf config");
            }
        }
    }

    public final void encodeInt64(FieldDescriptor fieldDescriptor, long value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            Protobuf protobuf = fieldDescriptor.getProperty(Protobuf.class);
            if (protobuf != null) {
                int ordinal = protobuf.intEncoding().ordinal();
                int tag = protobuf.tag();
                if (ordinal == 0) {
                    writeVarint32(tag << 3);
                    writeVarint64(value);
                } else if (ordinal == 1) {
                    // zigzag encoding for signed values
                    writeVarint32(tag << 3);
                    // Example: -3 becomes 5, since (-3 >> 63) is -1, (-3 << 1) is -6, and -1 ^ -6
                    // is 5.
                    writeVarint64((value >> 63) ^ (value << 1));
                } else if (ordinal == 2) {
                    // The fixed form here is 8 bytes with wire type 1, unlike the 4 bytes with
                    // wire type 5 used for int32.
                    writeVarint32((tag << 3) | 1);
                    this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                }
            } else {
                throw new EncodingException("Field has no @Protobuf config");
            }
        }
    }

    // Encodes once into a counting stream to learn the length, then writes the length-delimited field for real.
    public final void encodeNested(m6.ObjectEncoder objectEncoder, FieldDescriptor fieldDescriptor, Object value, boolean skipDefault) throws IOException {
        long length;
        try (p6.LengthCountingOutputStream countingOutputStream = new p6.LengthCountingOutputStream()) {
            OutputStream outputStream = this.out;
            // out points at the counting stream, so the first pass only counts bytes. The finally
            // block restores the real stream even if the encoder throws.
            this.out = countingOutputStream;
            try {
                objectEncoder.encode(value, this);
            } finally {
                this.out = outputStream;
            }
            length = countingOutputStream.length;
        }
        // An empty nested message is dropped only when skipDefault is set. Otherwise a field with
        // length 0 is still written.
        if (skipDefault && length == 0) {
            return;
        }
        writeVarint32((getFieldNumber(fieldDescriptor) << 3) | 2);
        writeVarint64(length);
        // The second pass must write exactly the bytes the first pass counted, because the length
        // prefix already came from that count.
        objectEncoder.encode(value, this);
    }

    public final void writeVarint32(int value) throws IOException {
        // Writes 7 bits at a time, low bits first, with the high bit set on every byte except the
        // last. The unsigned shift lets negative values reach zero. Example: 300 writes 0xAC, then
        // 0x02.
        while ((value & -128) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    public final void writeVarint64(long value) throws IOException {
        // Same scheme for long values. A negative long has bit 63 set, so it always takes ten
        // bytes.
        while ((-128 & value) != 0) {
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }

    @Override
    public final m6.ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        // Every add overload that object encoders call passes skipDefault as true, so zero, false,
        // empty and null values write nothing.
        encodeInt64(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final m6.ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        encodeInt32(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final m6.ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        encodeInt32(fieldDescriptor, value ? 1 : 0, true);
        return this;
    }

    @Override
    public final m6.ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        encodeInternal(fieldDescriptor, value, true);
        return this;
    }

    static {
        // Builds the map entry descriptors and the entry encoder once, when the class is first
        // initialised, before any map can be encoded.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("key");
        Protobuf.IntEncoding encoding = Protobuf.IntEncoding.DEFAULT;
        builder.withProperty(new AtProtobuf().tag(1).intEncoding(encoding).build());
        KEY_DESCRIPTOR = builder.build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("value");
        builder2.withProperty(new AtProtobuf().tag(2).intEncoding(encoding).build());
        VALUE_DESCRIPTOR = builder2.build();
        MAP_ENTRY_ENCODER = new o6.BuiltInEncoder(1);
    }
}
