/*
 * Answers each navigate-up request with the current result of the supplied Boolean lambda.
 */
package unnamed

import androidx.navigation.ui.AppBarConfiguration

class NavigateUpCondition(private val condition: () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean {
        return condition.invoke()
    }
}
