package unnamed

/**
 * The weight chart's period: the chart zooms to span / 10 * factor when the data spans more than
 * threshold days (one month, three months); the whole history and the journey are shown unzoomed.
 */
sealed class ChartOptions(val factor: Float, val threshold: Int) {
    /**
     * All and Journey share factor 0 and threshold -1. Only their type tells them apart.
     */
    object All : ChartOptions(0f, -1)
    object Journey : ChartOptions(0f, -1)
    object ThirtyDays : ChartOptions(0.42f, 31)
    object ThreeMonths : ChartOptions(0.14f, 92)
}
