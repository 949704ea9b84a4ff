/*
 * Subclasses supply newInstance, and checkInstantiable is the shared guard they can call first to
 * reject types that have no instances.
 */
package allocation;

import java.lang.reflect.Modifier;

/**
 * Makes an instance of a class without calling any of its constructors.
 */
public abstract class ObjectAllocator {

  /**
   * Declared to throw any Exception, because the allocation technique is left to each subclass.
   */
  public abstract Object newInstance(Class type) throws Exception;

  /**
   * Throws UnsupportedOperationException for an interface or an abstract class, which have no
   * instances.
   */
  public static void checkInstantiable(Class type) {
    // The interface test runs first because an interface also carries the abstract modifier bit,
    // and without this order its message would call it an abstract class.
    int modifiers = type.getModifiers();
    if (Modifier.isInterface(modifiers)) {
      throw new UnsupportedOperationException("Interface can't be instantiated: " + type.getName());
    }
    if (Modifier.isAbstract(modifiers)) {
      throw new UnsupportedOperationException("Abstract class can't be instantiated: " + type.getName());
    }
  }
}
