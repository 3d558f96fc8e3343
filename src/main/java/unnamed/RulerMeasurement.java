/*
 * Mutable holder that pairs a ruler unit with a numeric value; the package-visible fields are set
 * through plain setters.
 */
package unnamed;

import com.qn.device.constant.QNBleRulerUnit;

public class RulerMeasurement {

    QNBleRulerUnit unit;

    double value;

    public void setUnit(QNBleRulerUnit unit) {
        this.unit = unit;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
