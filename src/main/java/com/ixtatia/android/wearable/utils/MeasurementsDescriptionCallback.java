/*
 * Data source contract for measurement screens: blood-pressure descriptions by index or as an
 * array, the latest weight description, and registration of change listeners.
 * WeightMeasurementsFragment casts its host activity to this type.
 */
package com.ixtatia.android.wearable.utils;

import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;
import com.ixtatia.shared.wearable.datamodel.WeightMeasurementsDescription;

public interface MeasurementsDescriptionCallback {
    public BPMeasurementsDescription getBPMeasurementsDescription(int index);

    public BPMeasurementsDescription[] getBPMeasurementsDescriptions();

    public WeightMeasurementsDescription getLastWeightMeasurementsDescription();

    public void addMeasurementsDescriptionChangedListener(MeasurementsDescriptionChangedListener listener);

    public void removeMeasurementsDescriptionChangedListener(MeasurementsDescriptionChangedListener listener);
}
