/*
 * Notifications from a MeasurementsDescriptionCallback: either a new latest weight description, or
 * a change to one blood-pressure description at a given position.
 */
package com.ixtatia.android.wearable.utils;

import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;
import com.ixtatia.shared.wearable.datamodel.WeightMeasurementsDescription;

public interface MeasurementsDescriptionChangedListener {
    void onLastWeightMeasurementsDescriptionChanged(WeightMeasurementsDescription lastWeightMeasurements);

    void onBPMeasurementsDescriptionChanged(int position, BPMeasurementsDescription description);
}
