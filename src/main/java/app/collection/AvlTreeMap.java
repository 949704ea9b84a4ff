package app.collection;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;

import support.NaturalOrderComparator;

/**
 * Map backed by an AVL tree whose nodes are also kept in a doubly linked list
 * in insertion order. Keys are ordered by their natural ordering.
 */
public final class AvlTreeMap extends AbstractMap implements Serializable  {
  /**
   * Compared by identity in findNode: only when this exact instance is in use are keys cast to
   * Comparable and compared directly.
   */
  public static final NaturalOrderComparator NATURAL_ORDER =
      new NaturalOrderComparator(4);
  /**
   * Root of the AVL tree; null when the map is empty.
   */
  public AvlTreeNode root;

  // Lazily created views.
  public AvlTreeMapView entries;
  public AvlTreeMapView keys;

  /**
   * Changes only when a node is created or removed, never when a value is replaced.
   */
  public int size = 0;
  /**
   * Bumped on every insert, removal and clear, but not on value replacement.
   */
  public int modCount = 0;

  // Header node of the doubly-linked list.
  public final AvlTreeNode header = new AvlTreeNode();
  public final Comparator comparator;

  public AvlTreeMap() {
    comparator = NATURAL_ORDER;
  }

  /**
   * Returns the node for the given key, creating it if requested, or null
   * when it is absent and {@code create} is false.
   *
   * @throws ClassCastException if {@code key} and the tree's keys aren't
   *     mutually comparable.
   */
  public final AvlTreeNode findNode(Object key, boolean create) {
    Comparator comparator = this.comparator;

    AvlTreeNode current = root;
    // Keeps the last comparison after the loop, which decides below whether the new node becomes a
    // left or a right child.
    int cmp = 0;

    if (current != null) {
      // With natural ordering the key is cast once up front; a key that isn't Comparable throws
      // ClassCastException here, before any comparison.
      Comparable comparableKey = comparator == NATURAL_ORDER ? (Comparable) key : null;

      while (true) {
        cmp = comparableKey != null
            ? comparableKey.compareTo(current.key)
            : comparator.compare(key, current.key);

        // We found the requested key.
        if (cmp == 0) return current;

        AvlTreeNode nextNode = cmp < 0 ? current.left : current.right;
        // We have to create a new node
        if (nextNode == null) break;

        current = nextNode;
      }
    }

    if (!create) {
      return null;
    }

    AvlTreeNode header = this.header;
    AvlTreeNode newNode;
    if (current == null) {  // Check that the key will insert into the comparator properly
      // An empty tree makes no comparison, so without this check a non-Comparable key would become
      // the root and fail only on a later insert.
      if (comparator == NATURAL_ORDER && !(key instanceof Comparable)) {
        throw new ClassCastException(key.getClass().getName() + " is not Comparable");
      }
      // The first node has no parent; like every new node it gets the header and header.prev as
      // its list neighbours, which keeps iteration in insertion order.
      newNode = new AvlTreeNode(current, key, header, header.prev);
      root = newNode;
    } else {
      newNode = new AvlTreeNode(current, key, header, header.prev);
      if (cmp < 0) {
        current.left = newNode;
      } else {
        current.right = newNode;
      }
      // Only a new leaf can unbalance the tree, so the walk starts at its parent.
      rebalance(current, /* insert */ true);
    }
    // Reached only for a new node; a found key returns earlier, so replacing a value leaves size
    // and modCount unchanged.
    size++;
    modCount++;
    return newNode;
  }

  /**
   * Returns the node whose key and value both match the entry, or null. A null key, an
   * incomparable key or a different value all give null; values are compared with == first, so
   * null matches null.
   */
  public final AvlTreeNode findEntry(Map.Entry entree) {
    AvlTreeNode entry = null;
    Object key = entree.getKey();
    if (key != null) {
      try {
        entry = findNode(key, false);
      } catch (ClassCastException e) {
        return null;
      }
    }
    if (entry == null) {
      return null;
    }
    Object value = entree.getValue();
    return entry.value == value || (entry.value != null && entry.value.equals(value)) ? entry : null;
  }

  /**
   * Restores the AVL balance, walking from the given node up to the root.
   */
  public final void rebalance(AvlTreeNode unbalanced, boolean insert) {
    // Heights count nodes: an absent child is 0 and a leaf is 1. Each node's delta stays within
    // -1..1, so only -2 and 2 need rotation.
    for (AvlTreeNode node = unbalanced; node != null; node = node.parent) {
      AvlTreeNode left = node.left;
      AvlTreeNode right = node.right;
      int leftHeight = left != null ? left.height : 0;
      int rightHeight = right != null ? right.height : 0;

      // Example: left height 3 and right height 1 give delta 2, so the left side is rotated up.
      int delta = leftHeight - rightHeight;
      if (delta == -2) { // Right heavy
        AvlTreeNode rightLeft = right.left;
        AvlTreeNode rightRight = right.right;
        int rightRightHeight = rightRight != null ? rightRight.height : 0;
        int rightLeftHeight = rightLeft != null ? rightLeft.height : 0;

        int rightDelta = rightLeftHeight - rightRightHeight;
        // A right child leaning right (-1) needs one rotation, leaning left (+1) a double
        // rotation. A level right child (0) takes one rotation when removing and the double path
        // on insert.
        if (rightDelta == -1 || (rightDelta == 0 && !insert)) {
          rotateLeft(node); // height--
        } else {
          rotateRight(right); // rightLeftHeight++
          rotateLeft(node);   // rightRightHeight++
        }
        if (insert) {
          break; // no further rotations will be necessary
        }
      } else if (delta == 2) { // Left heavy
        AvlTreeNode leftLeft = left.left;
        AvlTreeNode leftRight = left.right;
        int leftLeftHeight = leftLeft != null ? leftLeft.height : 0;
        int leftRightHeight = leftRight != null ? leftRight.height : 0;

        int leftDelta = leftLeftHeight - leftRightHeight;
        // Mirror of the right-heavy case: one rotation when the left child leans left, or is level
        // during removal; otherwise the left child is rotated first.
        if (leftDelta == 1 || (leftDelta == 0 && !insert)) {
          rotateRight(node); // height--
        } else {
          rotateLeft(left);  // leftRightHeight++
          rotateRight(node); // leftLeftHeight++
        }
        if (insert) {
          break; // no further rotations will be necessary
        }
      } else if (delta == 0) {
        node.height = leftHeight + 1; // leftHeight == rightHeight
        if (insert) {
          break; // the insert caused balance, so rebalancing is done!
        }
      } else {
        // Delta of 1 or -1: after insert the height may have grown, so the walk continues; after
        // removal it stops.
        node.height = Math.max(leftHeight, rightHeight) + 1;
        if (!insert) {
          break; // the height hasn't changed, so rebalancing is done!
        }
      }
    }
  }

  @Override public void clear() {
    root = null;
    size = 0;
    modCount++;

    // Clear iteration order
    AvlTreeNode header = this.header;
    // An empty list is the header linked to itself on both sides.
    header.next = header.prev = header;
  }

  /**
   * Removes the node from the tree, optionally unlinking it from the linked
   * list, and rebalances from its former parent.
   */
  public final void removeNode(AvlTreeNode node, boolean unlink) {
    // unlink by removing adjacent pointers in the linked list
    if (unlink) {
      // Both neighbours exist because the list is circular through the header.
      node.prev.next = node.next;
      node.next.prev = node.prev;
    }

    AvlTreeNode left = node.left;
    AvlTreeNode right = node.right;
    AvlTreeNode originalParent = node.parent;
    if (left != null && right != null) {
      // take the in-order neighbour from the taller side
      AvlTreeNode child;
      // Taking the replacement from the taller side avoids shortening the shorter side further.
      if (left.height > right.height) {
        child = left;
        while (child.right != null) {
          child = child.right;
        }
      } else {
        child = right;
        while (child.left != null) {
          child = child.left;
        }
      }

      // The replacement keeps its place in insertion order, so it isn't unlinked. This call also
      // decrements size, bumps modCount and rebalances from the replacement's old parent.
      removeNode(child, false);

      // Move the removed node's children under the replacement
      AvlTreeNode parent = node.left;
      int leftHeight = 0;
      if (parent != null) {
        leftHeight = parent.height;
        child.left = parent;
        parent.parent = child;
        node.left = null;
      }
      parent = node.right;
      int rightHeight = 0;
      if (parent != null) {
        rightHeight = parent.height;
        child.right = parent;
        parent.parent = child;
        node.right = null;
      }
      child.height = Math.max(leftHeight, rightHeight) + 1;
      replaceChild(node, child);
      // No size change or rebalance here: the recursive removal already did both.
      return;
    }

    if (left != null) {
      replaceChild(node, left);
      node.left = null;
    } else if (right != null) {
      replaceChild(node, right);
      node.right = null;
    } else {
      replaceChild(node, null);
    }

    // Starts at the removed node's former parent; null when the root was removed, which makes the
    // walk a no-op.
    rebalance(originalParent, /* insert */ false);
    size--;
    modCount++;
  }

  /**
   * Puts child in root's place under root's parent, or makes it the tree root when root had no
   * parent. Root is left detached from its parent; its children are untouched.
   */
  public final void replaceChild(AvlTreeNode root, AvlTreeNode child) {
    AvlTreeNode parent = root.parent;
    root.parent = null;
    if (child != null) {
      child.parent = parent;
    }
    if (parent != null) {
      if (parent.left == root) {
        parent.left = child;
      } else {
        parent.right = child;
      }
    } else {
      this.root = child;
    }
  }

  /**
   * Created once and cached, so repeated calls return the same view.
   */
  @Override public Set entrySet() {
    AvlTreeMapView es = entries;
    return (es != null) ? es : (entries = new AvlTreeMapView(this, 0));
  }

  /**
   * Rotates the subtree so that its root's right child is the new root.
   */
  public final void rotateLeft(AvlTreeNode root) {
    // Requires root.right to be non-null.
    AvlTreeNode left = root.left;
    AvlTreeNode pivot = root.right;
    AvlTreeNode pivotLeft = pivot.left;
    AvlTreeNode pivotRight = pivot.right;

    // move the pivot's left child to the root's right
    root.right = pivotLeft;
    if (pivotLeft != null) {
      pivotLeft.parent = root;
    }

    // Must run before root.parent is set to pivot: replaceChild reads root.parent to find where
    // the pivot goes.
    replaceChild(root, pivot);

    // move the root to the pivot's left
    pivot.left = root;
    root.parent = pivot;

    // fix heights
    root.height = Math.max(left != null ? left.height : 0,
        pivotLeft != null ? pivotLeft.height : 0) + 1;
    // The pivot's height uses root's new height, so root must be updated first.
    pivot.height = Math.max(root.height, pivotRight != null ? pivotRight.height : 0) + 1;
  }

  /**
   * Rotates the subtree so that its root's left child is the new root.
   */
  public final void rotateRight(AvlTreeNode root) {
    // Requires root.left to be non-null.
    AvlTreeNode pivot = root.left;
    AvlTreeNode right = root.right;
    AvlTreeNode pivotLeft = pivot.left;
    AvlTreeNode pivotRight = pivot.right;

    // move the pivot's right child to the root's left
    root.left = pivotRight;
    if (pivotRight != null) {
      pivotRight.parent = root;
    }

    // Must run before root.parent is set to pivot, as in rotateLeft.
    replaceChild(root, pivot);

    // move the root to the pivot's right
    pivot.right = root;
    root.parent = pivot;

    // fixup heights
    root.height = Math.max(right != null ? right.height : 0,
        pivotRight != null ? pivotRight.height : 0) + 1;
    pivot.height = Math.max(root.height, pivotLeft != null ? pivotLeft.height : 0) + 1;
  }

  /**
   * A null or incomparable key reads as absent and returns null rather than throwing.
   */
  @Override public Object get(Object key) {
    AvlTreeNode entry = null;
    if (key != null) {
      try {
        entry = findNode(key, false);
      } catch (ClassCastException ignored) {
      }
    }
    return entry != null ? entry.value : null;
  }

  @Override public Set keySet() {
    AvlTreeMapView ks = keys;
    return (ks != null) ? ks : (keys = new AvlTreeMapView(this, 1));
  }

  @Override public Object put(Object key, Object value) {
    // Unlike get, put rejects null keys.
    if (key == null) {
      throw new NullPointerException("key == null");
    }

    // Find or create the node for the key
    AvlTreeNode entry = findNode(key, true);
    Object oldValue = entry.value;
    entry.value = value;
    return oldValue;
  }

  @Override public Object remove(Object key) {
    AvlTreeNode toRemove = null;
    if (key != null) {
      try {
        toRemove = findNode(key, false);
      } catch (ClassCastException ignored) {
      }
    }
    // Unlinks from the insertion-order list as well as the tree.
    if (toRemove != null) {
      removeNode(toRemove, true);
    }
    // The removed node still holds its value, so it can be returned after removal.
    return toRemove != null ? toRemove.value : null;
  }

  /**
   * Null and incomparable keys give false.
   */
  @Override public boolean containsKey(Object key) {
    AvlTreeNode entry = null;
    if (key != null) {
      try {
        entry = findNode(key, false);
      } catch (ClassCastException ignored) {
      }
    }
    return entry != null;
  }

  @Override public int size() {
    return size;
  }
}
