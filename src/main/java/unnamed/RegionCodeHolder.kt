/*
 * Maps the current locale's country to an index: 1 for US, LR and MM, 2 for GB and IE, and 0 for
 * any other country.
 */
package unnamed

public class RegionCodeHolder {
    companion object {
        fun getRegionIndex(): Int {
            val locale = com.ixtatia.android.utils.Utils.getLocale()
            return when(locale.country) {
                "US","LR","MM" -> 1
                "GB", "IE" -> 2
                else -> 0
            }
        }
    }
}
