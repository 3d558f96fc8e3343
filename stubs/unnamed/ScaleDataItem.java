/*
 * Stands in for the scale vendor SDK's measurement item (one indicator of a reading): its type code,
 * name, value and value type (0 decimal, 1 whole number).
 */
package unnamed;

public class ScaleDataItem {
    private int type;
    private String name;
    private double value;
    private int valueType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }
}
