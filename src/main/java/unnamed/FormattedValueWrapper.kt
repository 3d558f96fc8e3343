/*
 * Pairs a formatted string with the ColorStateList used to tint it, comparing by value over both
 * fields.
 */
package unnamed

import android.content.res.ColorStateList

class FormattedValueWrapper(val formattedValue: String, val tintColorStateList: ColorStateList) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is check also accepts subclasses, but the class is final, so only
        // FormattedValueWrapper instances can match.
        if (other !is FormattedValueWrapper) return false
        if (formattedValue != other.formattedValue) return false
        if (tintColorStateList != other.tintColorStateList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = formattedValue.hashCode()
        // Both fields are combined with multiplier 31, matching equals, so equal wrappers always
        // share a hash.
        result = 31 * result + tintColorStateList.hashCode()
        return result
    }

    override fun toString(): String {
        return "FormattedValueWrapper(formattedValue=$formattedValue, tintColorStateList=$tintColorStateList)"
    }
}
