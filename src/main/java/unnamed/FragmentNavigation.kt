/*
 * Extension property giving any Fragment its NavController via NavHostFragment.findNavController.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

val Fragment.navController: NavController
    get() = NavHostFragment.findNavController(this)
