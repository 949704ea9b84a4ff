/*
 * Checks IntRange's contains, toString, equality and hash, its empty case, and IntRangeIterator
 * stepping over an IntProgression.
 */
package ranges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;
import org.junit.Test;

public class IntRangeTest {

  @Test public void rangeAndIterator() {
    IntRange range = new IntRange(1, 3);
    assertTrue(range.contains(1) && range.contains(3));
    assertFalse(range.contains(0) || range.contains(4));
    assertEquals("1..3", range.toString());
    // The hash is 31 * first + last, here 31 * 1 + 3 = 34; an empty range hashes to -1.
    assertEquals(34, range.hashCode());
    assertEquals(new IntRange(1, 3), range);
    assertTrue(IntRange.EMPTY.isEmpty());
    // Any range with first above last equals EMPTY.
    assertEquals(IntRange.EMPTY, new IntRange(5, 1));
    assertEquals(-1, new IntRange(5, 1).hashCode());

    IntProgression evens = new IntProgression(0, 5, 2);
    // The expected 0, 2, 4 end at 4, the last value reached from 0 in steps of 2 without passing
    // 5; evens.last is what the iterator gets.
    IntRangeIterator it = new IntRangeIterator(evens.first, evens.last, 2);
    assertEquals(0, it.nextInt());
    assertEquals(2, it.nextInt());
    assertEquals(4, it.nextInt());
    assertFalse(it.hasNext());
    assertThrows(NoSuchElementException.class, it::nextInt);
    assertFalse(new IntRangeIterator(3, 1, 1).hasNext());
  }
}
