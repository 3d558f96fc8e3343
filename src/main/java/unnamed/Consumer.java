package unnamed;

import android.annotation.SuppressLint;

/**
 * Receives a value.
 *
 * @param <O> the value type
 */
public interface Consumer<O> {

    /**
     * Called with the value
     * @param value the value passed by the source
     */
    void accept(@SuppressLint("UnknownNullness") O value);
}
