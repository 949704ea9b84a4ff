/*
 * Creates objects by reflectively invoking a static Method with the requested class and the int
 * fixed at construction, after ObjectAllocator.checkInstantiable has examined the type.
 */
package app.collection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import allocation.ObjectAllocator;

/**
 * Arbitrary object instantiation by calling a static method.
 */
public final class StaticMethodInstantiator extends ObjectAllocator {
  public final Method method;
  public final int extra;

  @Override
  public Object newInstance(Class type) throws IllegalAccessException, InvocationTargetException {
    ObjectAllocator.checkInstantiable(type);
    // The int is boxed to Integer for Method.invoke, so the target's second parameter must be int
    // or Integer; the null receiver marks the call as static.
    return method.invoke(null, new Object[] {type, extra});
  }

  public StaticMethodInstantiator(Method method, int extra) {
    this.method = method;
    this.extra = extra;
  }
}
