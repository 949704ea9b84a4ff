/*
 * Exercises the map and instantiator types of this package. The map tests compare AvlTreeMap
 * against a LinkedHashMap that runs the same random puts and removes, then walk the tree to check
 * its shape. The instantiator test allocates objects, calls static factories and expects the
 * failing path to name the class.
 */
package app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import allocation.ObjectAllocator;
import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import org.junit.Test;

public class CollectionTest {

  @Test public void avlTreeMapIsAMapInInsertionOrder() {
    AvlTreeMap map = new AvlTreeMap();
    assertNull(map.put("b", 1));
    map.put("a", 2);
    map.put("c", 3);
    assertEquals(2, map.put("a", 4));
    assertEquals(4, map.get("a"));
    assertNull(map.get("z"));
    // A key of a different type from the stored strings yields null instead of throwing.
    assertNull(map.get(5));
    assertEquals(Arrays.asList("b", "a", "c"), new ArrayList<>(map.keySet()));
    assertEquals(1, map.remove("b"));
    assertFalse(map.containsKey("b"));
    assertEquals("{a=4, c=3}", map.toString());
    // Equality follows the Map contract, so it matches any map with the same entries.
    assertEquals(Map.of("a", 4, "c", 3), map);
  }

  @Test public void avlTreeMapStaysBalancedAcrossManyKeys() {
    AvlTreeMap map = new AvlTreeMap();
    Map<Integer, Integer> expected = new LinkedHashMap<>();
    // A fixed seed makes the sequence of operations repeatable.
    Random random = new Random(42);
    for (int i = 0; i < 5000; i++) {
      int key = random.nextInt(2000);
      if (random.nextInt(3) == 0) {
        assertEquals(expected.remove(key), map.remove(key));
      } else {
        assertEquals(expected.put(key, i), map.put(key, i));
      }
    }
    // Ascending keys would turn an unbalanced tree into a chain, so they test the rotations.
    for (int i = 0; i < 1000; i++) {
      map.put(10_000 + i, i);
      expected.put(10_000 + i, i);
    }
    assertEquals(expected, map);
    // Key order must still be insertion order after rebalancing.
    assertEquals(new ArrayList<>(expected.keySet()), new ArrayList<>(map.keySet()));
    checkBalanced(map.root, null);
  }

  /**
   * Returns the subtree height while checking parent links, a height difference of at most one,
   * the stored height and the ordering of Integer keys; a leaf has height 1.
   */
  private static int checkBalanced(AvlTreeNode node, AvlTreeNode parent) {
    if (node == null) {
      return 0;
    }
    assertTrue(node.parent == parent);
    int left = checkBalanced(node.left, node);
    int right = checkBalanced(node.right, node);
    assertTrue(Math.abs(left - right) <= 1);
    assertEquals(Math.max(left, right) + 1, node.height);
    assertTrue(node.left == null || (Integer) node.left.key < (Integer) node.key);
    assertTrue(node.right == null || (Integer) node.right.key > (Integer) node.key);
    return node.height;
  }

  /**
   * The constructor throws, so an instance with x equal to 0 shows that neither the constructor
   * nor the field initializer ran.
   */
  static class Point {
    int x = 7;

    Point() {
      throw new AssertionError();
    }
  }

  static Object withExtra(Class<?> type, int extra) {
    return type.getSimpleName() + extra;
  }

  static Object withBase(Class<?> type, Class<?> base) {
    return type.getSimpleName() + "<" + base.getSimpleName();
  }

  @Test public void instantiators() throws Exception {
    Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
    Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
    theUnsafe.setAccessible(true);
    ObjectAllocator unsafe = new BoundMethodInstantiator(
        theUnsafe.get(null), unsafeClass.getMethod("allocateInstance", Class.class));
    assertEquals(0, ((Point) unsafe.newInstance(Point.class)).x);
    // Interfaces and abstract classes cannot be allocated and must raise
    // UnsupportedOperationException.
    assertThrows(UnsupportedOperationException.class, () -> unsafe.newInstance(Runnable.class));
    assertThrows(UnsupportedOperationException.class, () -> unsafe.newInstance(AbstractList.class));

    // The fixed extra argument 3 follows the class, giving "String" plus "3".
    assertEquals("String3", new StaticMethodInstantiator(
        getClass().getDeclaredMethod("withExtra", Class.class, int.class), 3).newInstance(String.class));
    assertEquals("String<Object", new ObjectStaticInstantiator(
        getClass().getDeclaredMethod("withBase", Class.class, Class.class)).newInstance(String.class));
    assertEquals("Cannot allocate class java.lang.String", assertThrows(UnsupportedOperationException.class,
        () -> new FailingInstantiator().newInstance(String.class)).getMessage());
  }
}
