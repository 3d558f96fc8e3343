/*
 * Serializable key-value store with a base map and an override map, plus typed readers that check
 * a FieldValue's kind before extracting it. Lookups pass keys through applySuffix, which appends a
 * one-shot pending suffix after a double underscore, and stripSuffix removes that form. The typed
 * getters throw InvalidFieldValueException naming this holder, the key and the value when the kind
 * does not match.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

public abstract class ValueHolder<T extends ValueHolder> implements Serializable {

    public final HashMap<String, Object> values = new HashMap<>();

    public final HashMap<String, Object> overrides = new HashMap<>();

    private String pendingSuffix = null;

    public Object get(String key) {
        String realKey = applySuffix(key);
        // containsKey is used so that an override mapped to null still hides the base value and
        // get returns null.
        return overrides.containsKey(realKey)
                ? overrides.get(realKey)
                : values.get(realKey);
    }

    protected String stripSuffix(String key) {
        int splitAt = key.lastIndexOf("__");
        // splitAt > 1 keeps a double underscore at index 0 or 1 from counting as a separator:
        // "color__dark" gives "color", while "a__b", whose marker is at index 1, is returned as
        // is.
        return splitAt > 1 ? key.substring(0, splitAt) : key;
    }

    protected String applySuffix(String key) {
        // The suffix is cleared after one use, so only the next key looked up gets it.
        if (pendingSuffix != null) {
            key = key + "__" + pendingSuffix;
            pendingSuffix = null;
        }
        return key;
    }

    protected ObjectValue getObject(FieldValue fieldValue, String key) throws InvalidFieldValueException {
        if (!fieldValue.isObject()) {
            throw new InvalidFieldValueException(this, key, fieldValue);
        }
        return fieldValue.getObjectValue();
    }

    protected Boolean getBoolean(FieldValue fieldValue, String key) throws InvalidFieldValueException {
        if (!fieldValue.isPrimitive() || !fieldValue.getPrimitive().isBoolean()) {
            throw new InvalidFieldValueException(this, key, fieldValue);
        }
        return fieldValue.getPrimitive().getBooleanValue();
    }

    protected Double getDouble(FieldValue fieldValue, String key) throws InvalidFieldValueException {
        if (!fieldValue.isPrimitive() || !fieldValue.getPrimitive().isNumber()) {
            throw new InvalidFieldValueException(this, key, fieldValue);
        }
        return fieldValue.getPrimitive().getDoubleValue();
    }

    protected Integer getInteger(FieldValue fieldValue, String key) throws InvalidFieldValueException {
        if (!fieldValue.isPrimitive() || !fieldValue.getPrimitive().isNumber()) {
            throw new InvalidFieldValueException(this, key, fieldValue);
        }
        try {
            return fieldValue.getPrimitive().getIntegerValue();
        } catch (NumberFormatException e) {
            throw new InvalidFieldValueException(this, key, fieldValue);
        }
    }

    protected ArrayValue getArray(FieldValue fieldValue, String key) throws InvalidFieldValueException {
        if (!fieldValue.isArray()) {
            throw new InvalidFieldValueException(this, key, fieldValue);
        }
        return fieldValue.getArrayValue();
    }

    protected String getString(FieldValue fieldValue, String key) throws InvalidFieldValueException {
        if (!fieldValue.isPrimitive() || !fieldValue.getPrimitive().isString()) {
            throw new InvalidFieldValueException(this, key, fieldValue);
        }
        return fieldValue.getPrimitive().getStringValue();
    }
}
