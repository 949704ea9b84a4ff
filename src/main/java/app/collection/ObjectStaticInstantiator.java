/*
 * Creates objects by reflectively invoking a static Method with two arguments, the requested class
 * and Object.class, once ObjectAllocator.checkInstantiable has examined the type.
 */
package app.collection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import allocation.ObjectAllocator;

/**
 * Arbitrary object instantiation by calling a static method.
 */
public final class ObjectStaticInstantiator extends ObjectAllocator {
  public final Method method;

  @Override
  public Object newInstance(Class type) throws IllegalAccessException, InvocationTargetException {
    ObjectAllocator.checkInstantiable(type);
    // A null receiver makes Method.invoke treat the call as static, and the target must accept two
    // Class arguments in this order.
    return method.invoke(null, new Object[] {type, Object.class});
  }

  public ObjectStaticInstantiator(Method method) {
    this.method = method;
  }
}
