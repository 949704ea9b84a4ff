package protobuf.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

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

  static m6.d_2 field(String name, int number) {
    return m6.d_2.a(name).t(new p6.a_2(number, p6.d_2.DEFAULT)).c();
  }

  static final m6.d_2 ID = field("id", 1);
  static final m6.d_2 TITLE = field("title", 2);
  static final m6.d_2 INNER = field("inner", 3);
  static final m6.d_2 TAGS = field("tags", 4);
  static final m6.d_2 NAME = field("name", 1);

  static byte[] encode(Object value) throws IOException {
    ProtobufEncoderBuilder builder = new ProtobufEncoderBuilder();
    builder.a(Message.class, (v, ctx) -> {
      Message m = (Message) v;
      ctx.b(ID, m.id).f(TITLE, m.title).f(INNER, m.inner).f(TAGS, m.tags);
    }).a(Inner.class, (v, ctx) -> ctx.f(NAME, ((Inner) v).name));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    builder.build().encode(value, out);
    return out.toByteArray();
  }

  @Test public void encodesIntStringNestedAndRepeatedFields() throws IOException {
    byte[] expected = {
        0x08, (byte) 0x96, 0x01,            // 1: 150
        0x12, 0x02, 'h', 'i',               // 2: "hi"
        0x1A, 0x04, 0x0A, 0x02, 'a', 'b',   // 3: { 1: "ab" }
        0x20, 0x01, 0x20, 0x02              // 4: 1, 2
    };
    assertArrayEquals(expected, encode(new Message(150, "hi", new Inner("ab"), Arrays.asList(1, 2))));
    assertArrayEquals(new byte[0], encode(new Message(0, "", null, Collections.emptyList())));
    assertThrows(m6.c_2.class, () -> encode("no encoder"));
  }
}
