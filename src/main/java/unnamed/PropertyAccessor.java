/*
 * Abstract named accessor that reads and writes one float property on objects of type T.
 */
package unnamed;

public abstract class PropertyAccessor<T> {
    final String name;
    public PropertyAccessor(String propertyName) {
        name = propertyName;
    }
    public abstract  void setValue(T object, float value);

    public abstract  float getValue(T object);
}
