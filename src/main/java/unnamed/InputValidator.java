/*
 * Static checks for numeric ranges and form text. The numeric helpers map a unit code of 0, 1 or 2
 * to fixed bounds. The text helpers read an EditText, or the EditText inside a TextInputLayout,
 * and decide whether its text is valid. When showError is true they set or clear the field's error
 * from a string resource. Layout variants treat a missing inner EditText as empty text, and
 * several checks also reject text longer than 80 characters.
 */
package unnamed;

import com.ixtatia.android.utils.ui.TextInputLayoutExtensionsKt;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Pattern;

public abstract class InputValidator {

    /**
     * Unit 0 gives 362.8, 1 gives 800.0 and 2 gives 57.14; any other code throws
     * IllegalArgumentException.
     */
    public static float getMaxValueForUnit(int unit) {
        switch (unit) {
            case  0: return 362.8F;
            case  1: return 800.0F;
            case  2: return 57.14F;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Lower bounds for the same codes are 10.0, 22.05 and 1.58; any other code throws.
     */
    public static float getMinValueForUnit(int unit) {
        switch (unit) {
            case  0: return 10.0F;
            case  1: return 22.05F;
            case  2: return 1.58F;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Only units 0 and 1 have this limit, so unit 2 or any other code gives false. For example,
     * unit 0 with 250.0 is true and with 250.1 is false.
     */
    public static boolean isAtMostSecondaryLimit(int unit, float value) {
        return unit == 0 && value <= 250.0F
            || unit == 1 && value <= 8.2F;
    }
    /**
     * The lower limit is 100.0 for unit 0 and 3.281 for unit 1; any other unit gives false.
     */
    public static boolean isAtLeastSecondaryLimit(int unit, float value) {
        return unit == 0 && value >= 100.0F
            || unit == 1 && value >= 3.281F;
    }

    /**
     * Uses the same bounds as getMaxValueForUnit, but returns false for an unknown unit instead of
     * throwing.
     */
    public static boolean isAtMostMaxValue(int unit, float value) {
        return unit == 0 && value <= 362.8F
            || unit == 2 && value <= 57.14F
            || unit == 1 && value <= 800.0F;
    }

    /**
     * Uses the same bounds as getMinValueForUnit, returning false for an unknown unit.
     */
    public static boolean isAtLeastMinValue(int unit, float value) {
        return unit == 0 && value >= 10.0F
            || unit == 2 && value >= 1.58F
            || unit == 1 && value >= 22.05F;
    }

    /**
     * Fails with errorMsgId when the text is empty or does not match regex, then with
     * lengthErrorMsgId when it is over 80 characters. On success the error is cleared when
     * showError is set.
     */
    public static boolean validateWithPattern(Pattern regex, EditText editText, int errorMsgId, int lengthErrorMsgId, boolean showError) {
        String text = editText.getText().toString();
        // Taken together the condition means empty, or not a full match; matches() needs the whole
        // text to match, not a substring.
        if (TextUtils.isEmpty(text) || !(TextUtils.isEmpty(text) || regex.matcher(text).matches())) {
            if (showError) {
                editText.setError(editText.getContext().getString(errorMsgId));
            }
            return false;
        }
        // The length is checked only after the pattern passes, so text that is both too long and
        // mismatched gets errorMsgId.
        if (text.length() > 80) {
            if (showError) {
                editText.setError(editText.getContext().getString(lengthErrorMsgId));
            }
            return false;
        } else {
            if (showError) {
                editText.setError(null);
            }
            return true;
        }
    }

    /**
     * Same rules as validateWithPattern, but errors go through the layout's showError and
     * hideError helpers.
     */
    public static boolean validateLayoutWithPattern(Pattern regex, TextInputLayout layout, int errorMsgId, int lengthErrorMsgId, boolean showError) {
        EditText editText = layout.getEditText();
        String text = "";
        // Without an inner EditText the text stays empty and the check fails.
        if (editText != null) text = editText.getText().toString();
        if (TextUtils.isEmpty(text) || !(TextUtils.isEmpty(text) || regex.matcher(text).matches())) {
            if (showError) {
                TextInputLayoutExtensionsKt.showError(layout, layout.getResources().getString(errorMsgId));
            }
            return false;
        }
        if (text.length() > 80) {
            if (showError) {
                TextInputLayoutExtensionsKt.showError(layout, layout.getResources().getString(lengthErrorMsgId));
            }
            return false;
        } else {
            if (showError) {
                TextInputLayoutExtensionsKt.hideError(layout);
            }
            return true;
        }
    }

    /**
     * Empty text counts as valid; otherwise the length must lie within min..max inclusive. With
     * min 3 and max 5, "ab" fails, while "abc" and "" pass.
     */
    public static boolean validateLength(EditText view, int errorMsgId, int min, int max, boolean showError) {
        String text = view.getText().toString();
        boolean isValid = true;
        if (!text.isEmpty() && (text.length() < min || text.length() > max)) {
            isValid = false;
        }
        if (showError) {
            if (!isValid) {
                view.setError(view.getResources().getString(errorMsgId));
            } else {
                view.setError(null);
            }
        }
        // A valid result clears the error even when showError is false, while an invalid one sets
        // it only when showError is true.
        if (isValid) {
            view.setError(null);
        }
        return isValid;
    }

    /**
     * Whitespace-only text counts as empty for the required check, but the 80-character limit uses
     * the untrimmed length and applies even when required is false. For example, "   " fails when
     * required and passes when not.
     */
    public static boolean validateRequired(EditText editText, boolean required, int errorMsgId, boolean showError) {
        String text = editText.getText().toString();
        int trimmedLength = text.trim().length();
        if (required && trimmedLength == 0 || text.length() > 80) {
            if (showError) {
                editText.setError(editText.getContext().getString(errorMsgId));
            }
            return false;
        } else {
            if (showError) {
                editText.setError(null);
            }
            return true;
        }
    }

    /**
     * Same rules as validateRequired, applied to the layout's inner EditText; a missing one counts
     * as empty.
     */
    public static boolean validateRequiredLayout(TextInputLayout layout, boolean required, int errorMsgId, boolean showError) {
        String text = ""; // non null
        EditText editText = layout.getEditText();
        if(editText != null) {
            text = editText.getText().toString();
        }
        int trimmedLength = text.trim().length();
        if (required && trimmedLength == 0 || text.length() > 80) {
            if (showError) {
                String errorMsg = layout.getResources().getString(errorMsgId);
                // Skips re-showing when the same message is already displayed.
                if(layout.getError() == null || !errorMsg.equals(layout.getError().toString())) {
                    TextInputLayoutExtensionsKt.showError(layout, errorMsg);
                }
            }
            return false;
        } else {
            if (showError) {
                TextInputLayoutExtensionsKt.hideError(layout);
            }
            return true;
        }
    }

    public static boolean validateEmail(EditText view, int errorMsgId) {
        return validateEmailWithError(view, errorMsgId, true);
    }

    /**
     * Valid only when the text is non-empty and fully matches Patterns.EMAIL_ADDRESS. As in
     * validateLength, a valid result clears the error whatever showError is.
     */
    public static boolean validateEmailWithError(EditText view, int errorMsgId, boolean showError) {
        String text = view.getEditableText().toString();
        boolean isValid = !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
        if (showError) {
            if (!isValid) {
                view.setError(view.getResources().getString(errorMsgId));
            } else {
                view.setError(null);
            }
        }
        if (isValid) {
            view.setError(null);
        }
        return isValid;
    }

    /**
     * Layout form of validateEmailWithError; a missing inner EditText means empty text and so an
     * invalid result.
     */
    public static boolean validateEmailLayout(TextInputLayout layout, int errorMsgId, boolean showError) {
        String text = ""; // non null
        EditText editText = layout.getEditText();
        if (editText != null) {
            text = editText.getText().toString();
        }
        boolean isValid = !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
        if (showError) {
            if (!isValid) {
                TextInputLayoutExtensionsKt.showError(layout, layout.getResources().getString(errorMsgId));
            } else {
                TextInputLayoutExtensionsKt.hideError(layout);
            }
        }
        if (isValid) {
            TextInputLayoutExtensionsKt.hideError(layout);
        }
        return isValid;
    }


    /**
     * The result is only the pattern match on the given string; no empty check is made here.
     */
    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
