package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels a chart axis value by its index in the flag array.
 */
public class BitFlagLabelFormatter extends ValueFormatter {
    private final boolean[] flags;

    public BitFlagLabelFormatter(boolean[] flags) {
        this.flags = flags;
    }

    @Override
    public String getFormattedValue(float value) {
        // Casting truncates toward zero, so 2.9 becomes index 2.
        int pos = (int) value;
        // Out-of-range indices give "1", as an unset flag does; a set flag gives "0".
        return pos >= 0 && pos < flags.length && flags[pos] ? "0" : "1";
    }
}
