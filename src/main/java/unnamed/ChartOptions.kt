package unnamed

sealed class ChartOptions(val ratio: Float, val levelIndex: Int) {
    /**
     * NoneStyle and HiddenStyle share ratio 0 and index -1. Only their type tells them apart.
     */
    object NoneStyle : ChartOptions(0f, -1)
    object HiddenStyle : ChartOptions(0f, -1)
    object LargeStyle : ChartOptions(0.42f, 31)
    object MediumStyle : ChartOptions(0.14f, 92)
}
