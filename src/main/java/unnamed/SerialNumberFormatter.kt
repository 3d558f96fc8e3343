/*
 * Turns a decimal serial number into at least six lower-case hex digits; for example " 255 " gives
 * "0000ff".
 */
package unnamed

/**
 * A device's decimal serial number as the hex digits of its address (at least six, lower case);
 * null when the serial number is not a decimal number.
 */
object SerialNumberFormatter {

    fun format(serialNumber: String?): String? =
        serialNumber?.trim()?.toLongOrNull()?.let { java.lang.Long.toHexString(it).padStart(6, '0') }
}
