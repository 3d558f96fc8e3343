/*
 * Cache key wrapping a string. Two keys are equal exactly when their strings are equal, the hash
 * follows the string, and toString returns the raw string.
 */
package unnamed;

public class StringKey implements CacheKey {
  final String value;

  public StringKey(String value) {
    this.value = NullChecker.checkNotNull(value);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StringKey) {
      StringKey other = (StringKey) o;
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return value;
  }
}
