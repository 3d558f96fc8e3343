package unnamed

import java.text.NumberFormat

/** The value in the user's locale, with the decimals it has (36.6, 37). */
fun Double.format(): String = NumberFormat.getInstance().format(this)
