package unnamed;

/**
 * Thrown when a field holds a value that is not valid for it.
 */
public class InvalidFieldValueException extends Exception {
    private final DataHolder2 owner;
    private final FieldValue value;
    private final String fieldName;

    /**
     * Constructs a new instance of {@code InvalidFieldValueException}.
     *
     * @param owner     the object that holds the field
     * @param fieldName the name of the field
     * @param value     the invalid value
     */
    public InvalidFieldValueException(DataHolder2 owner, String fieldName, FieldValue value) {
        // The message calls value.toString() and owner.getClass(), so a null owner or value throws
        // NullPointerException here.
        super("Invalid value " + value.toString() + " for field " +
                owner.getClass().getSimpleName() + "." + fieldName);
        this.owner = owner;
        this.fieldName = fieldName;
        this.value = value;
    }
}
