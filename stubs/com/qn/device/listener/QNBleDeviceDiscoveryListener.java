// Stand-in for the scale vendor SDK (com.qn.device.listener), which no registry serves and the tree lacks: the listener for scan results, which
// QNBleApi.setBleDeviceDiscoveryListener takes as the SDK's scan listener (ScanListener); each callback is empty by default (the callers override none).
package com.qn.device.listener;

import unnamed.ScanListener;

public interface QNBleDeviceDiscoveryListener extends ScanListener {
}
