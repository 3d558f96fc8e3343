/*
 * Instant that holds millis and a chronology; parse delegates to the formatter. withChronology
 * resolves its argument through TimeUtils and returns this when the result is the same instance.
 * Otherwise it returns a new instance with the same millis. withZone is built on top of
 * withChronology.
 */
package unnamed;

public final class MutableTime extends InstantBase {

    public MutableTime() {
        super();
    }

    public static MutableTime parse(String str, org.joda.time.format.a_2 formatter) {
        return formatter.d(str);
    }

    public MutableTime withChronology(ResourceSpec chronology) {
        chronology = TimeUtils.resolveChronology(chronology);
        if (chronology == getChronology()) {
            return this;
        }
        return new MutableTime(this.getMillis(), chronology);
    }

    public MutableTime withZone(ChartRenderer zone) {
        return this.withChronology(this.getChronology().withZone(zone));
    }

    public MutableTime(long instant, ResourceSpec chronology) {
        super(instant, chronology);
    }
}
