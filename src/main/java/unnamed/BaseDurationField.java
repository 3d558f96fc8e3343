package unnamed;

import java.io.Serializable;

/**
 * Holds a non-null type fixed at construction; subclasses supply the unit size that compareTo
 * uses.
 */
public abstract class BaseDurationField extends DurationField implements Serializable {

    /**
     * The duration type to which this field applies.
     */
    private final DurationFieldType type;

    /**
     * Restricted constructor.
     *
     * @param type  the type of the field, cannot be null
     * @throws IllegalArgumentException if type is null
     */
    protected BaseDurationField(DurationFieldType type) {
        if (type == null) {
            throw new IllegalArgumentException("The type must not be null");
        }
        this.type = type;
    }

    /**
     * Returns the type of this field.
     *
     * @return the type of this field
     */
    @Override
    public final DurationFieldType getType() {
        return type;
    }

    /**
     * Always returns true.
     *
     * @return true always
     */
    @Override
    public final boolean isSupported() {
        return true;
    }

    /**
     * Gets the name of this field's type.
     *
     * @return the name of the type
     */
    public final String getName() {
        return type.getName();
    }

    /**
     * Compares this duration field to another duration field
     * based on the unit milliseconds of the field.
     *
     * @param durationField  the duration field, must not be null
     * @return negative value if this is less, 0 if equal, or positive value if greater
     * @throws NullPointerException if the duration is null
     */
    @Override
    public int compareTo(DurationField durationField) {
        // Explicit comparisons avoid the overflow that subtracting two longs could cause, which
        // would flip the sign of the result.
        long otherMillis = durationField.getUnitMillis();
        long thisMillis = getUnitMillis();
        // Fields with the same unit millis compare as 0 even when their types differ.
        if (thisMillis == otherMillis) {
            return 0;
        }
        if (thisMillis < otherMillis) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Output a debugging string.
     */
    @Override
    public String toString() {
        return "DurationField[" + getName() + "]";
    }

}
