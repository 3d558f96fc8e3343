/*
 * Stands in for the scale vendor SDK's minified class c, which its one user (DeviceListener's
 * onDeviceEvent, a discovery callback) names without showing a member; the SDK's QNBleApi reports
 * no such event.
 */
package com.qn.device.out;

public class c {
}
