package unnamed

import android.provider.Settings
import android.text.InputType
import android.widget.EditText
import com.ixtatia.android.utils.Utils
import java.text.DecimalFormatSymbols

/**
 * Switches to plain text input without suggestions when a Samsung keyboard is used
 * and the decimal separator is a comma.
 */
fun EditText.fixSamsungInputType() {
    // The default input method id is used as the vendor hint; the check below matches "samsung"
    // case-insensitively.
    val keyboardVendor = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.DEFAULT_INPUT_METHOD
    )

    if (DecimalFormatSymbols.getInstance(Utils.getLocale()).decimalSeparator == ',' && keyboardVendor.contains(
            "samsung",
            true
        )
    ) {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }
}
