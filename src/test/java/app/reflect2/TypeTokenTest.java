/*
 * Checks that a type token captures the generic type of an anonymous subclass.
 */
package app.reflect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.internal.$Gson$Types;
import java.util.List;
import org.junit.Test;

public class TypeTokenTest {

  @Test public void capturesTheTypeArgument() {
    TypeToken<List<String>> token = new TypeToken<List<String>>() {};
    assertEquals(List.class, token.rawType);
    assertEquals("java.util.List<java.lang.String>", token.toString());

    // A token built from an equal parameterized type with a null owner must be equal and have the
    // same hash.
    TypeToken<Object> built = new TypeToken<>($Gson$Types.newParameterizedTypeWithOwner(null, List.class, String.class));
    assertEquals(token, built);
    assertEquals(token.hashCode(), built.hashCode());
    assertNotEquals(token, new TypeToken<Object>(List.class));
    // A raw anonymous subclass has no type argument to capture.
    assertThrows(RuntimeException.class, () -> new TypeToken() {});
  }
}
