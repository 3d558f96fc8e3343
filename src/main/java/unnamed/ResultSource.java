/*
 * Supplies a ResultStream of T through its single getTask method.
 */
package unnamed;

public interface ResultSource<T> {

    ResultStream<T> getTask();
}
