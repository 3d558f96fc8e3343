package unnamed

/** The measured width and height of a chart label, in pixels. */
data class LabelSize(val width: Float, val height: Float)
