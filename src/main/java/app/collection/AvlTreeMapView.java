/*
 * Works directly on the map's fields and helpers: size, header and modCount, and findEntry,
 * findNode, containsKey, removeNode and clear. Iteration walks the circular list from header.next
 * until it returns to header. An iterator stays valid only while modCount changes through that
 * iterator's own remove.
 */
package app.collection;

import java.util.AbstractSet;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * A view of an AvlTreeMap in insertion order: kind 0 is the entry set, kind 1 the key set.
 * Removing through the view removes from the map.
 */
public final class AvlTreeMapView extends AbstractSet {
  public final AvlTreeMap map;
  public final int kind;

  public AvlTreeMapView(AvlTreeMap map, int kind) {
    this.map = map;
    this.kind = kind;
  }

  @Override public int size() {
    return map.size;
  }

  @Override public Iterator iterator() {
    return new Iterator() {
      AvlTreeNode next = map.header.next;
      AvlTreeNode lastReturned = null;
      // This snapshot of modCount means any change made elsewhere makes the next call to next
      // throw.
      int expectedModCount = map.modCount;

      @Override public boolean hasNext() {
        return next != map.header;
      }

      @Override public Object next() {
        // Reaching the end throws NoSuchElementException before the modification check runs.
        if (next == map.header) {
          throw new NoSuchElementException();
        }
        if (map.modCount != expectedModCount) {
          throw new ConcurrentModificationException();
        }
        lastReturned = next;
        next = next.next;
        return kind == 0 ? lastReturned : lastReturned.key;
      }

      @Override public void remove() {
        if (lastReturned == null) {
          throw new IllegalStateException();
        }
        // next has already moved past the removed node, so the walk continues with its successor.
        // Re-reading modCount stops this iterator's own removal from tripping the check.
        map.removeNode(lastReturned, true);
        lastReturned = null;
        expectedModCount = map.modCount;
      }
    };
  }

  @Override public boolean contains(Object o) {
    if (kind == 0) {
      // Objects that are not Map.Entry give false without a lookup.
      return o instanceof Map.Entry && map.findEntry((Map.Entry) o) != null;
    }
    return map.containsKey(o);
  }

  @Override public boolean remove(Object o) {
    if (!contains(o)) {
      return false;
    }
    // For kind 0 the entry is looked up a second time after contains, which repeats that search.
    map.removeNode(kind == 0 ? map.findEntry((Map.Entry) o) : map.findNode(o, false), true);
    return true;
  }

  @Override public void clear() {
    map.clear();
  }
}
