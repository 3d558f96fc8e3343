/*
 * Fixes the descriptor's measurement type to BPMeasurement, leaving the rest unchanged.
 */
package com.ixtatia.android.datamodel;

public class BpMeasurementChangeDescriptor extends BaseMeasurementChangeDescriptor<BPMeasurement> {
}
