/*
 * Maps a 1-based day number to one of exactly seven caller-supplied labels.
 */
package unnamed;

public class DayLabelFormatter implements DayOfWeekFormatter {

    private final CharSequence[] labels;

    public DayLabelFormatter(CharSequence[] labels) {
        if (labels == null)
            throw new IllegalArgumentException("Cannot be null");

        if (labels.length != 7)
            throw new IllegalArgumentException("Array must contain exactly 7 elements");

        this.labels = labels;
    }

    @Override
    public CharSequence format(int day) {
        // Day 1 reads labels[0] and day 7 reads labels[6]. A value outside 1 to 7 throws
        // ArrayIndexOutOfBoundsException.
        return labels[day - 1];
    }
}
