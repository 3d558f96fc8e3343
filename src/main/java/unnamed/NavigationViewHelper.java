/*
 * Unchecks whatever menu item the NavigationView currently has checked, doing nothing when none is
 * checked.
 */
package unnamed;

import com.google.android.material.navigation.NavigationView;

public class NavigationViewHelper {

    public static void clearCheckedItem(NavigationView navigationView) {
        if (navigationView.getCheckedItem() != null) {
            navigationView.getCheckedItem().setChecked(false);
        }
    }

}
