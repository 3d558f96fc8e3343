/*
 * Plain holder of one measurement's raw bytes, together with the user and measurement ids they
 * belong to; only id can change after construction.
 */
package unnamed;

/**
 * The raw bytes a blood pressure cuff sent for one measurement, kept until they are uploaded.
 */
public class RawMeasurementData {

    /**
     * Boxed, so it can be null, unlike the two primitive ids.
     */
    public Long id;
    public final long userId;
    public final long measurementId;
    public final byte[] rawData;

    public RawMeasurementData(long userId, long measurementId, byte[] rawData) {
        this.userId = userId;
        this.measurementId = measurementId;
        // The caller's array itself is kept, so later changes to that array show here.
        this.rawData = rawData;
    }
}
