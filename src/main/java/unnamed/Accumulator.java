/*
 * Folds one TResult item into a running TInput value and returns the new value.
 */
package unnamed;

public interface Accumulator<TInput, TResult> {
    TInput accumulate(TInput result, TResult next);
}
