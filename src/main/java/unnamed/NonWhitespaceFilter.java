/*
 * Character filter rejecting anything Character.isWhitespace reports, such as spaces, tabs and
 * line breaks.
 */
package unnamed;

import android.text.Spanned;

/**
 * 类描述：
 * 过滤掉空格的InputFilter
 */

public class NonWhitespaceFilter extends CharInputFilter {

    @Override
    protected boolean isAcceptedChar(Spanned dest, char value) {
        return !Character.isWhitespace(value);
    }
}
