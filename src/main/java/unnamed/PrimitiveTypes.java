/*
 * Reflection helpers that map a primitive class to its wrapper class and test whether a Type is a
 * primitive class.
 */
package unnamed;

import java.lang.reflect.Type;

public final class PrimitiveTypes {
    /**
     * Checks each of the nine primitive class objects, void included, by identity; for example
     * int.class gives Integer.class.
     */
    public static <T> Class<T> toBoxedType(final Class<T> clazz) {
        if (clazz == Integer.TYPE) {
            return (Class<T>) Integer.class;
        }
        if (clazz == Float.TYPE) {
            return (Class<T>) Float.class;
        }
        if (clazz == Byte.TYPE) {
            return (Class<T>) Byte.class;
        }
        if (clazz == Double.TYPE) {
            return (Class<T>) Double.class;
        }
        if (clazz == Long.TYPE) {
            return (Class<T>) Long.class;
        }
        if (clazz == Character.TYPE) {
            return (Class<T>) Character.class;
        }
        if (clazz == Boolean.TYPE) {
            return (Class<T>) Boolean.class;
        }
        if (clazz == Short.TYPE) {
            return (Class<T>) Short.class;
        }
        if (clazz == Void.TYPE) {
            return (Class<T>) Void.class;
        }
        // Non-primitive classes, already-boxed ones included, come back unchanged, so calling this
        // twice gives the same result.
        return clazz;
    }

    public static boolean isPrimitive(final Type type) {
        // Generic and parameterized types are not Class instances and so return false, even when
        // their raw type is primitive-like.
        return type instanceof Class && ((Class)type).isPrimitive();
    }
}
