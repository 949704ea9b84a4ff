/*
 * The list is circular, with a keyless header acting as sentinel, so walking from header.next
 * until header visits every entry in insertion order.
 */
package app.collection;

import java.util.Map;

/**
 * A node of AvlTreeMap: an entry in the AVL tree (parent, left, right, height) and in the
 * circular insertion-order list (next, prev).
 */
public final class AvlTreeNode implements Map.Entry {
  public AvlTreeNode parent;
  public AvlTreeNode left;
  public AvlTreeNode right;
  public AvlTreeNode next;
  public AvlTreeNode prev;
  public final Object key;
  public Object value;
  public int height;

  /**
   * The list header: no key, linked to itself on both sides.
   */
  public AvlTreeNode() {
    key = null;
    next = prev = this;
  }

  /**
   * A leaf under parent, linked into the list between prev and next.
   */
  public AvlTreeNode(AvlTreeNode parent, Object key, AvlTreeNode next, AvlTreeNode prev) {
    this.parent = parent;
    this.key = key;
    this.height = 1;
    this.next = next;
    this.prev = prev;
    // Splicing in the constructor requires prev and next to be adjacent. With a lone header,
    // passing header as both makes the new node header.next and header.prev; in general, passing
    // header.prev and header appends the node at the end.
    prev.next = this;
    next.prev = this;
  }

  @Override public Object getKey() {
    return key;
  }

  @Override public Object getValue() {
    return value;
  }

  @Override public Object setValue(Object value) {
    Object oldValue = this.value;
    this.value = value;
    return oldValue;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof Map.Entry)) {
      return false;
    }
    Map.Entry other = (Map.Entry) o;
    // Follows the Map.Entry contract, so a node equals and hashes like any other entry with the
    // same key and value, nulls included.
    return (key == null ? other.getKey() == null : key.equals(other.getKey()))
        && (value == null ? other.getValue() == null : value.equals(other.getValue()));
  }

  @Override public int hashCode() {
    return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
  }

  @Override public String toString() {
    return key + "=" + value;
  }
}
