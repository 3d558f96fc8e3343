// Stand-in for the scale vendor SDK (com.qn.device.listener), which no registry serves and the tree lacks: the listener for scale readings (the callers override none of its callbacks).
package com.qn.device.listener;

public interface QNScaleDataListener {
}
