package unnamed

/** A page of the home dashboard's pager; a hidden page keeps its place until it is shown. */
data class DashboardScreen(val type: DashboardScreenType, var isVisible: Boolean)
