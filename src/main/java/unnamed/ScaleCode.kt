package unnamed

/**
 * Each code string maps back through fromCode; keep the two in step when adding a scale.
 */
sealed class ScaleCode(val code: String) {
    object Code100 : ScaleCode("B100")
    object Code200 : ScaleCode("B200")
    object CodeX00 : ScaleCode("BX00")

    companion object {
        fun isUnknown(scaleCode: ScaleCode): Boolean = scaleCode == CodeX00

        /** Only the QN scales' readings (code X00) carry the fat-free (lean body) mass and fat with decimals. */
        @JvmStatic
        fun supportsLbm(scaleCode: ScaleCode?): Boolean = scaleCode == CodeX00

        @JvmStatic
        fun fromCode(code: String?): ScaleCode? = when (code) {
            "B100" -> Code100
            "B200" -> Code200
            "BX00" -> CodeX00
            else -> null
        }
    }
}
