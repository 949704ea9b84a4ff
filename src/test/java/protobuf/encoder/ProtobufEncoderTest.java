/*
 * Checks the proto encoder from ProtobufEncoderBuilder. encode registers one encoder per class and
 * writes a value to bytes. The test compares those bytes with hand-written wire format, expects an
 * empty result when every field holds its default, and expects an EncodingException for a type
 * with no encoder.
 */
package protobuf.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class ProtobufEncoderTest {

  static final class Inner {
    final String name;

    Inner(String name) {
      this.name = name;
    }
  }

  static final class Message {
    final int id;
    final String title;
    final Inner inner;
    final List<Integer> tags;

    Message(int id, String title, Inner inner, List<Integer> tags) {
      this.id = id;
      this.title = title;
      this.inner = inner;
      this.tags = tags;
    }
  }

  static FieldDescriptor field(String name, int number) {
    return FieldDescriptor.builder(name).withProperty(new AtProtobuf().tag(number).intEncoding(Protobuf.IntEncoding.DEFAULT).build()).build();
  }

  static final FieldDescriptor ID = field("id", 1);
  static final FieldDescriptor TITLE = field("title", 2);
  static final FieldDescriptor INNER = field("inner", 3);
  static final FieldDescriptor TAGS = field("tags", 4);
  /**
   * Tag 1 again, because field numbers count within Inner's own message.
   */
  static final FieldDescriptor NAME = field("name", 1);

  static byte[] encode(Object value) throws IOException {
    ProtobufEncoderBuilder builder = new ProtobufEncoderBuilder();
    builder.registerEncoder(Message.class, (v, ctx) -> {
      Message m = (Message) v;
      ctx.add(ID, m.id).add(TITLE, m.title).add(INNER, m.inner).add(TAGS, m.tags);
    }).registerEncoder(Inner.class, (v, ctx) -> ctx.add(NAME, ((Inner) v).name));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    builder.build().encode(value, out);
    return out.toByteArray();
  }

  @Test public void encodesIntStringNestedAndRepeatedFields() throws IOException {
    // Each key byte is tag * 8 + wire type: 0x08 = 1*8+0 (varint), 0x12 = 2*8+2
    // (length-delimited), 0x1A = 3*8+2, 0x20 = 4*8+0. 150 = 0x16 + 1*128, so its varint is 0x96
    // (the low seven bits plus the continue bit) and then 0x01. The list is written unpacked, with
    // one key per element.
    byte[] expected = {
        0x08, (byte) 0x96, 0x01,            // 1: 150
        0x12, 0x02, 'h', 'i',               // 2: "hi"
        0x1A, 0x04, 0x0A, 0x02, 'a', 'b',   // 3: { 1: "ab" }
        0x20, 0x01, 0x20, 0x02              // 4: 1, 2
    };
    assertArrayEquals(expected, encode(new Message(150, "hi", new Inner("ab"), Arrays.asList(1, 2))));
    // Zero, the empty string, null and the empty list are all left out.
    assertArrayEquals(new byte[0], encode(new Message(0, "", null, Collections.emptyList())));
    assertThrows(EncodingException.class, () -> encode("no encoder"));
  }
}
