/*
 * Generic callback that receives a single result value of type R.
 */
package unnamed;

public interface ResultCallback3<R> {

    void onResult(R r);
}
