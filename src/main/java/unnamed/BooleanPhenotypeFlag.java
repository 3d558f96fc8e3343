/*
 * Flag that turns string values into Boolean by matching them against a true pattern and a false
 * pattern.
 */
package unnamed;

import android.util.Log;

final class BooleanPhenotypeFlag extends BooleanFlag {
    BooleanPhenotypeFlag(FlagBuilder flagBuilder, String str, Boolean bool, boolean z) {
        // The last constructor argument is not passed on; the superclass gets true and null.
        super(flagBuilder, str, bool, true, null);
    }

    @Override
    @javax.annotation.Nullable
    final Object convertValue(Object obj) {
        // The input is cast to CharSequence, so a value that is not text throws
        // ClassCastException.
        if (BooleanPatterns.TRUE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.TRUE;
        }
        if (BooleanPatterns.FALSE_PATTERN.matcher((CharSequence) obj).matches()) {
            return Boolean.FALSE;
        }
        // Text that matches neither pattern is logged with the flag key, and null is returned.
        String key = super.getKey();
        Log.e("PhenotypeFlag", "Invalid boolean value for " + key + ": " + ((String) obj));
        return null;
    }
}
