/*
 * An ObjectAllocator whose newInstance throws UnsupportedOperationException for every type, naming
 * that type in the message.
 */
package app.collection;

import allocation.ObjectAllocator;

/**
 * Allocator that refuses every allocation.
 */
public final class FailingInstantiator extends ObjectAllocator {

  @Override public Object newInstance(Class type) {
    throw new UnsupportedOperationException( "Cannot allocate " + type);
  }
}
