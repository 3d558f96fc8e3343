/*
 * Minimal optional container in which a null value means empty: of rejects null, ofNullable picks
 * between of and empty, and get throws NoSuchElementException on an empty instance.
 */
package unnamed;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class Maybe <T> {
    private final T value;

    private Maybe() {
        this.value = null;
    }

    public static<T> Maybe<T> empty() {
        return new Maybe<>();
    }

    private Maybe(T value) {
        // Passing null to of fails here with a NullPointerException carrying this message.
        this.value = Objects.requireNonNull(value, "value for optional is empty.");
    }

    public static<T> Maybe<T> ofNullable(T value){
        return value == null ? empty() : of(value);
    }

    public static<T> Maybe<T> of(T value) {
        return new Maybe<>(value);
    }

    public T get() {
        T value = this.value;

        if (value == null) {
            throw new NoSuchElementException("No value present");
        } else {
            return value;
        }
    }

    public boolean isPresent() {
        return this.value != null;
    }
}
