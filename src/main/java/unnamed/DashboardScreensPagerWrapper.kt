/*
 * Pairs the dashboard's screens with the currently selected screen type, which may be null.
 */
package unnamed

data class DashboardScreensPagerWrapper(
    val currentScreenType: DashboardScreenType?,
    val screens: List<DashboardScreen>
)
