/*
 * Groups blood pressure records that carry coordinates into location clusters of 200 metres, and
 * offers two static cursor scans against a single point. loadFromCursor rebuilds the clusters from
 * scratch and then notifies the listener, as clear does. The instance reuses one distance array,
 * while the static scans each make their own.
 */
package unnamed;

import android.database.Cursor;
import android.location.Location;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class LocationClusterer {
    private final List<LocationCluster> clusters = new LinkedList<>();
    private final float[] distanceResult = new float[1];
    private ClusterListener listener;

    public static void collectNearbyMeasurementTimes(GeoPoint location, Cursor cursor, Collection<Long> remove) {
        float[] distanceResult = new float[1];
        // Walks the cursor from its first row to past the last one and skips records that lack
        // either coordinate.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            BloodPressureRecord item = com.ixtatia.android.provider.DataHelper.parseBloodPressureRecord(cursor);
            if (item.latitude != null && item.longitude != null) {
                Location.distanceBetween(item.latitude, item.longitude, location.latitude, location.longitude, distanceResult);
                // distanceBetween reports metres in distanceResult[0]. Exactly 200 metres still
                // counts as nearby.
                if (distanceResult[0] <= 200.0f) {
                    remove.add(item.dateTime.getTime());
                }
            }
        }
    }

    private LocationCluster findOrCreateCluster(BloodPressureRecord record) {
        for (LocationCluster cluster : this.clusters) {
            // The first cluster in insertion order within 200 metres wins, even if a later one is
            // closer. Example: a record 150 m from cluster A and 10 m from a later cluster B joins
            // A.
            Location.distanceBetween(record.latitude, record.longitude, cluster.getLatitude(), cluster.getLongitude(), this.distanceResult);
            if (this.distanceResult[0] <= 200.0f) {
                return cluster;
            }
        }

        LocationCluster cluster2 = new LocationCluster();
        // The new cluster starts empty; loadFromCursor adds the record right after.
        this.clusters.add(cluster2);
        return cluster2;
    }

    public static int findNearbyTag(GeoPoint location, Cursor cursor) {
        float[] distanceResult = new float[1];
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            BloodPressureRecord item = com.ixtatia.android.provider.DataHelper.parseBloodPressureRecord(cursor);
            if (item.latitude != null && item.longitude != null) {
                Location.distanceBetween(item.latitude, item.longitude, location.latitude, location.longitude, distanceResult);
                // A nearby record with a null tag does not end the scan. If no nearby record has a
                // tag, the method returns 6.
                if (distanceResult[0] <= 200.0f && item.tag != null) {
                    return item.tag.intValue();
                }
            }
        }
        return 6;
    }

    private void notifyListener() {
        ClusterListener listener = this.listener;
        if (listener != null) {
            listener.onClustersChanged(this);
        }
    }

    public void clear() {
        clusters.clear();
        notifyListener();
    }

    public List<LocationCluster> getClusters() {
        // Returns the internal list itself, so changes the caller makes affect this clusterer
        // directly.
        return clusters;
    }

    public boolean hasMeasurementsInPeriod(long dateTo, long dateFrom) {
        for (LocationCluster item : clusters) {
            // dateTo and dateFrom are passed to each cluster in the same order. The method returns
            // true as soon as any cluster reports a measurement.
            if (item.hasMeasurementsBetween(dateTo, dateFrom)) {
                return true;
            }
        }
        return false;
    }

    public void loadFromCursor(Cursor cursor) {
        clusters.clear();
        // On an empty cursor, isAfterLast is true at once, so no clusters are built but the
        // listener is still notified.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            BloodPressureRecord item = com.ixtatia.android.provider.DataHelper.parseBloodPressureRecord(cursor);
            if (item.latitude != null && item.longitude != null) {
                findOrCreateCluster(item).addMeasurement(item);
            }
            cursor.moveToNext();
        }
        notifyListener();
    }

    public void setListener(ClusterListener listener) {
        this.listener = listener;
    }

    public interface ClusterListener {
        void onClustersChanged(LocationClusterer locationClusterer);
    }
}
