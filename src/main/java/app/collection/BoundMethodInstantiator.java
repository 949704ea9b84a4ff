/*
 * Creates objects by reflectively calling a stored Method on a stored receiver, passing the
 * requested Class as the only argument, after ObjectAllocator.checkInstantiable has examined the
 * type.
 */
package app.collection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import allocation.ObjectAllocator;

/**
 * Instantiates a class by invoking a method on a fixed receiver.
 */
public final class BoundMethodInstantiator extends ObjectAllocator {
  public final Method method;
  public final Object receiver;

  @Override
  public Object newInstance(Class type) throws IllegalAccessException, InvocationTargetException {
    ObjectAllocator.checkInstantiable(type);
    // Exceptions thrown inside the target method arrive wrapped in InvocationTargetException, and
    // the result is returned uncast.
    return method.invoke(receiver, new Object[] {type});
  }

  public BoundMethodInstantiator(Object receiver, Method method) {
    this.method = method;
    this.receiver = receiver;
  }
}
