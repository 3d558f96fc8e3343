// Stand-in for the scale vendor SDK (com.qn.device.listener), which no registry serves and the tree lacks: the scale-data listener of Wi-Fi (WSP) scales.
package com.qn.device.listener;

public abstract class QNWspScaleDataListener implements QNScaleDataListener {
}
