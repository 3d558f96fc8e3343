/*
 * Immutable wrapper around a non-null name, compared and hashed by that name alone.
 */
package unnamed;

import java.util.Objects;

public final class Encoding {
  private final String name;

  private Encoding(String name) {
    // Rejecting null here lets equals and hashCode use name without checks.
    Objects.requireNonNull(name, "name is null");
    this.name = name;
  }

  public static Encoding of(String name) {
    return new Encoding(name);
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Also false for null.
    if (!(o instanceof Encoding)) {
      return false;
    }
    return name.equals(((Encoding) o).name);
  }

  @Override
  public int hashCode() {
    return name.hashCode() ^ 0xf4243;
  }

  @Override
  public String toString() {
    return "Encoding{name=\"" + name + "\"}";
  }
}
