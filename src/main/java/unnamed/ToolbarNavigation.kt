/*
 * Lets a Toolbar be wired to a NavController by delegating to NavigationUI with the given app bar
 * configuration.
 */
package unnamed

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

fun Toolbar.setupWithNavController(navController: NavController, configuration: AppBarConfiguration) {
    NavigationUI.setupWithNavController(this, navController, configuration)
}
