/*
 * Declares a source that hands back its value asynchronously as a Play services Task.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface Provider<T> {

    Task<T> get();
}
