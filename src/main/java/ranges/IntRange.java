/*
 * Closed int range with step 1 over the first and last fields inherited from IntProgression; a
 * range whose first exceeds last counts as empty and contains nothing.
 */
package ranges;

/**
 * A closed range of int values with step 1.
 */
public final class IntRange extends IntProgression {
  public static final IntRange EMPTY = new IntRange(1, 0);

  public IntRange(int start, int endInclusive) {
    super(start, endInclusive, 1);
  }

  public final boolean contains(int value) {
    return this.first <= value && value <= this.last;
  }

  @Override
  public final boolean isEmpty() {
    return this.first > this.last;
  }

  @Override
  public final boolean equals(Object other) {
    if (other instanceof IntRange) {
      // Any two empty ranges are equal whatever their bounds, so IntRange(5, 3) equals EMPTY
      // (1..0); hashCode returns -1 for every empty range to stay consistent.
      if (isEmpty() && ((IntRange) other).isEmpty())
        return true;
      else {
        return first==((IntRange) other).first && last==((IntRange) other).last;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return isEmpty() ? -1 : first * 31 + last;
  }

  @Override
  public final String toString() {
    // Empty ranges still print their raw bounds, e.g. EMPTY gives "1..0".
    return first + ".." + last;
  }
}
