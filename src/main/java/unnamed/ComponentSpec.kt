/*
 * Describes a component by a numeric type and optional name, and creates a nullable
 * MainDispatcherBase from other specs, possibly failing with reflection exceptions.
 */
package unnamed

import java.lang.reflect.InvocationTargetException

public interface ComponentSpec {
  public abstract fun getType(): Int

  public abstract fun getName(): String?

  @Throws(
    IllegalAccessException::class,
    InstantiationException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
  )
  public abstract fun create(list: List<ComponentSpec>?): MainDispatcherBase?
}
