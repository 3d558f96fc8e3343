/*
 * Declares show, dismiss and visibility checks for a popup backed by a ListView.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopup {

    boolean isShowing();

    void show();

    void dismiss();

    ListView getListView();
}
