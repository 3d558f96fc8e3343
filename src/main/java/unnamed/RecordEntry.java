/*
 * Data holder for one entry. The constructor copies its arguments into final public fields,
 * storing the boolean flag as 1 or 0. optionalValue is a boxed Integer, so it can be null.
 */
package unnamed;

import java.util.Date;

public class RecordEntry {

    public final int id;
    public final String name;
    public final int enabled;
    public final int timestamp;
    public final int kind;
    public final int count;
    public final Integer optionalValue;

    public final String label;

    public int score;
    public int position;

    public RecordEntry(int id, String name, int count, boolean enabled, Date dateTime, int kind, Integer optionalValue, String label) {
        this.id = id;
        this.name = name;
        this.enabled = enabled ? 1 : 0;

        // The Date becomes an int through TimestampUtils; score and position stay mutable and start at
        // 0.
        timestamp = TimestampUtils.toTimestamp(dateTime);
        this.kind = kind;
        this.count = count;
        this.optionalValue = optionalValue;
        this.label = label;
    }
}
