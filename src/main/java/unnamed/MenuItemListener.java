/*
 * Pair of callbacks reporting selection and hover of a MenuItem, each passed along with its
 * MenuBuilder.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuItemListener {
    void onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuItemHovered(MenuBuilder menu, MenuItem item);
}
