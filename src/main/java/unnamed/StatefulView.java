/*
 * Contract for views that save their state to a Parcelable and restore it.
 */
package unnamed;

import android.os.Parcelable;

public interface StatefulView {

    Parcelable saveState();

    void restoreState(Parcelable parcelable);
}
