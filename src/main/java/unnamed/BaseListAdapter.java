package unnamed;

import com.ixtatia.android.datamodel.BaseMeasurementChangeDescriptor;
import com.ixtatia.android.datamodel.WeightMeasurement;

/**
 * Adapter for measurement items, with all behaviour inherited.
 */
public class BaseListAdapter extends BaseMeasurementChangeDescriptor<WeightMeasurement> {

}
