/*
 * Singleton location source that requests balanced-power fused location updates for an Activity
 * and forwards the last location of each result to one Listener as a GeoPoint.
 * requestLocationUpdates stores the listener and starts updates only when fine or coarse location
 * permission is granted. stopLocationUpdates removes this callback. clear drops the listener, so
 * any result delivered after clear is ignored.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

public class FusedLocationListener extends LocationUpdatesCallback implements LocationProvider {

    private static LocationProvider INSTANCE;
    private Listener listener;
    private FusedLocationProviderClient locationClient;

    private FusedLocationListener() {
    }

    /**
     * The instance is created lazily without locking. The one instance keeps the latest listener
     * and client across calls.
     */
    public static LocationProvider getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FusedLocationListener();
        }
        return INSTANCE;
    }

    @Override
    public void requestLocationUpdates(Listener listener, Activity activity) {
        this.listener = listener;

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.Q0(30000);
        locationRequest.N0(5000);
        locationRequest.c1(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // When neither permission is granted, the method returns without creating a client. The
        // listener stays stored but receives nothing until a later call gets past this check.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationClient = LocationClients.fusedClient(activity);
        // Results are delivered on the main looper. Because this object is the callback,
        // stopLocationUpdates removes it by the same reference.
        locationClient.requestLocationUpdates(locationRequest, this, Looper.getMainLooper());
    }

    @Override
    public void stopLocationUpdates() {
        // locationClient is null until updates have been started once, so stopping before any
        // successful request does nothing.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(this);
        }
    }

    @Override
    public void onLocationAvailability(LocationAvailability availability) {
        super.onLocationAvailability(availability);
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        Location location = locationResult.getLastLocation();
        // A null listener, for example after clear, means the location is read but not forwarded.
        if (listener != null) {
            listener.onLocationChanged(new GeoPoint(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void clear() {
        listener = null;
    }

}
