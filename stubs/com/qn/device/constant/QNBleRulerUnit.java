// Stand-in for the scale vendor SDK's tape measure unit (com.qn.device.constant.QNBleRulerUnit), which
// no registry serves: the two units a tape reading is given in.
package com.qn.device.constant;

public enum QNBleRulerUnit {
    QNBleRulerUnitCM,
    QNBleRulerUnitIN
}
