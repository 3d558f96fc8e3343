/*
 * Names two area types, Asia with value 1 and other with 0.
 */
package com.qn.device.constant;

public enum QNAreaType {

    AreaTypeAsia(1),
    AreaTypeOther(0);

    private int value;

    QNAreaType(int value) {
        this.value = value;
    }
}
