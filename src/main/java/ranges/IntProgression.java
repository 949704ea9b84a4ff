/*
 * Normalizes an arithmetic int sequence so that last is a value the step reaches whenever the
 * sequence is non-empty.
 */
package ranges;

/**
 * The int values from first to last by step. last is the last value actually reached, so
 * 0 to 5 by 2 ends at 4.
 */
public class IntProgression {
  public final int first;
  public final int last;
  public final int step;

  public IntProgression(int start, int endInclusive, int step) {
    if (step == 0) {
      throw new IllegalArgumentException("Step must be non-zero.");
    }
    this.first = start;
    this.step = step;
    if (step > 0 && start < endInclusive) {
      // Long math keeps the difference from overflowing int.
      this.last = (int) (endInclusive - Math.floorMod((long) endInclusive - start, (long) step));
    } else if (step < 0 && start > endInclusive) {
      // Example: 10 down to 3 by -3 gives floorMod(7, 3) = 1, so last is 4.
      this.last = (int) (endInclusive + Math.floorMod((long) start - endInclusive, -(long) step));
    } else {
      this.last = endInclusive;
    }
  }

  public boolean isEmpty() {
    // 5 to 0 by 1 keeps last 0, so it is empty.
    return step > 0 ? first > last : first < last;
  }
}
