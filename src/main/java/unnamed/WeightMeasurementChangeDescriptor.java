package unnamed;

import com.ixtatia.android.datamodel.BaseMeasurementChangeDescriptor;
import com.ixtatia.android.datamodel.WeightMeasurement;

/**
 * Binds the descriptor to WeightMeasurement, with all behaviour inherited.
 */
public class WeightMeasurementChangeDescriptor extends BaseMeasurementChangeDescriptor<WeightMeasurement> {

}
