/*
 * Iterates an arithmetic progression from first toward last by step, yielding ints; iteration ends
 * once the value equal to last has been returned.
 */
package ranges;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntRangeIterator implements Iterator, KMappedMarker {

  public final int end;
  public final int step;
  public int nextValue;
  public boolean hasMore;

  public IntRangeIterator(int first, int last, int step) {
    this.step=step;
    this.end=last;

    boolean hasMore = true;

    // Empty when the step points away from last: a positive step with first > last, or any other
    // step with first < last.
    if (step > 0) {
      if (first > last)
        hasMore = false;
    } else {
      if (first < last)
        hasMore = false;
    }
    this.hasMore=hasMore;
    // With nothing to yield, nextValue is set to end, so a nextInt call takes the end branch and
    // throws NoSuchElementException.
    nextValue=(this.hasMore ? first : end);
  }

  @Override
  public final boolean hasNext() {
    return hasMore;
  }

  public final int nextInt() {
    int value = nextValue;
    // last must be first plus a whole number of steps; e.g. (1, 3, 1) returns 1, then 2, then 3,
    // and returning 3 clears hasMore.
    if (value == end) {
      if (!hasMore) {
        throw new NoSuchElementException();
      }
      hasMore = false;
    } else {
      nextValue += step;
    }
    return value;
  }

  public final Object nextBoxed() {
    return nextInt();
  }

  public final void throwReadOnly() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override
  public final Object next() {
    return nextBoxed();
  }

  @Override
  public final void remove() {
    // throwReadOnly always throws UnsupportedOperationException, so removal is never possible.
    throwReadOnly();
    throw null;
  }
}
