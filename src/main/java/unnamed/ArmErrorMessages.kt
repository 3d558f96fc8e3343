/*
 * Holds an optional title and message, which toString prints under a fixed prefix.
 */
package unnamed

data class ArmErrorMessages(val title: String?, val message: String?) {
    override fun toString(): String = "DranevikArmErrorMessages(title=$title, message=$message)"
}
