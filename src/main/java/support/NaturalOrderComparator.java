/*
 * Orders objects by their own compareTo; kind does not affect the comparison.
 */
package support;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares by the keys' natural ordering; kind tells which comparator this stands for.
 */
public final class NaturalOrderComparator implements Comparator, Serializable {

  public final int kind;

  public NaturalOrderComparator(int kind) {
    this.kind = kind;
  }

  @Override
  public int compare(Object a, Object b) {
    // A non-Comparable a throws ClassCastException, and a null a throws NullPointerException.
    return ((Comparable) a).compareTo(b);
  }
}
