/*
 * Base class for location callbacks; both notifications do nothing unless a subclass overrides
 * them.
 */
package unnamed;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class LocationUpdateCallback {
	public void onLocationAvailability(LocationAvailability locationAvailability) {
	}

	public void onLocationResult(LocationResult locationResult) {
	}
}
