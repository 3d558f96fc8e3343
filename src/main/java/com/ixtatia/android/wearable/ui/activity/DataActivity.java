/*
 * Base activity that mirrors three Wearable Data Layer items into fields and pushes each change to
 * registered listeners: blood-pressure summaries, the last weight measurement, and data about
 * followed users. Once the inherited GoogleApiClient connects, it subscribes to data events and
 * makes a one-off fetch of all current items. Both paths route each item by its URI path to the
 * same parse and notify methods. Each payload is a Bundle serialised to bytes that holds
 * Parcelables under fixed keys. Callers read the cached values through the getters and register
 * for updates through the callback interfaces.
 */
package com.ixtatia.android.wearable.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;

import com.ixtatia.android.wearable.utils.FollowingDataCallback;
import com.ixtatia.android.wearable.utils.FollowingDataChangedListener;
import com.ixtatia.android.wearable.utils.MeasurementsDescriptionCallback;
import com.ixtatia.android.wearable.utils.MeasurementsDescriptionChangedListener;
import com.ixtatia.shared.wearable.Utils;
import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;
import com.ixtatia.shared.wearable.datamodel.FollowingData;
import com.ixtatia.shared.wearable.datamodel.WeightMeasurementsDescription;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.Wearable;

import java.util.HashSet;
import java.util.Set;

public abstract class DataActivity extends GoogleApiClientActivity implements MeasurementsDescriptionCallback,
        FollowingDataCallback, DataApi.DataListener {

    /**
     * Number of blood-pressure summary slots. The parse fills index 0 from the last-measurement
     * key, 1 from the weekly key and 2 from the monthly key.
     */
    private static final int TYPES_COUNT = 3;

    private static final String USER_BP_MEASUREMENTS_PATH = "/user/measurements/bp";
    private static final String USER_WEIGHT_LAST_MEASUREMENTS_PATH = "/user/measurements/weight/last";
    private static final String FOLLOWING_MEASUREMENTS_PATH = "/followings/measurements";

    private static final String USER_LAST_MEASUREMENT_KEY = "com.ixtatia.shared.wearable.key.USER_LAST_MEASUREMENT";
    private static final String USER_WEEKLY_MEASUREMENT_KEY = "com.ixtatia.shared.wearable.key.USER_WEEKLY_MEASUREMENT";
    private static final String USER_MONTHLY_MEASUREMENT_KEY = "com.ixtatia.shared.wearable.key.USER_MONTHLY_MEASUREMENT";
    private static final String FOLLOWING_MEASUREMENTS_KEY = "com.ixtatia.shared.wearable.key.FOLLOWING_MEASUREMENTS";

    /**
     * A slot is null until data arrives. It becomes null again when a payload lacks that slot's
     * key or when the item is deleted.
     */
    private BPMeasurementsDescription[] bpMeasurementsDescription;
    private WeightMeasurementsDescription lastWeightMeasurementsDescription;
    /**
     * Starts as an empty array rather than null, so code reading getFollowingData can iterate
     * before any data arrives.
     */
    private FollowingData[] followingData;

    /**
     * Created lazily by the add methods. The notify methods skip their work while it is still
     * null.
     */
    private Set<MeasurementsDescriptionChangedListener> measurementsDescriptionChangedListeners;
    private Set<FollowingDataChangedListener> followingDataChangedListeners;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        bpMeasurementsDescription = new BPMeasurementsDescription[TYPES_COUNT];
        followingData = new FollowingData[0];
    }

    @Override
    public void onDestroy() {
        // The data listener is removed before super.onDestroy, because the superclass disconnects
        // the client there.
        Wearable.DataApi.removeListener(googleApiClient, this);
        super.onDestroy();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Registering before the fetch means changes made while the fetch runs still arrive as
        // events. The super call then forwards the connection to the registered connection
        // callbacks.
        Wearable.DataApi.addListener(googleApiClient, this);
        loadData();
        super.onConnected(connectionHint);
    }

    private void loadData() {
        // Walks every stored data item once and ignores items at other paths. Each matching item
        // replaces its cache and notifies listeners, just as a TYPE_CHANGED event would.
        Wearable.DataApi.getDataItems(googleApiClient).setResultCallback(new ResultCallback<DataItemBuffer>() {
            @Override
            public void onResult(DataItemBuffer dataItems) {
                for (int i = 0; i < dataItems.getCount(); i++) {
                    String path = dataItems.get(i).getUri().getPath();
                    if (USER_BP_MEASUREMENTS_PATH.equals(path)) {
                        parseBPMeasurementsDescription(dataItems.get(i).getData());
                        notifyBPMeasurementsDescriptionChanged();
                    } else if (USER_WEIGHT_LAST_MEASUREMENTS_PATH.equals(path)) {
                        parseLastWeightMeasurementsDescription(dataItems.get(i).getData());
                        notifyLastWeightMeasurementsDescriptionChanged();
                    } else if (FOLLOWING_MEASUREMENTS_PATH.equals(path)) {
                        parseFollowingData(dataItems.get(i).getData());
                        notifyFollowingDataChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // A deleted item resets its cache: all three blood-pressure slots and the weight become
        // null, and the followings become an empty array. Listeners are notified after both
        // changes and deletions.
        for (DataEvent event : dataEvents) {
            String path = event.getDataItem().getUri().getPath();
            if (USER_BP_MEASUREMENTS_PATH.equals(path)) {
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    parseBPMeasurementsDescription(event.getDataItem().getData());
                } else if (event.getType() == DataEvent.TYPE_DELETED) {
                    bpMeasurementsDescription[0] = null;
                    bpMeasurementsDescription[1] = null;
                    bpMeasurementsDescription[2] = null;
                }
                notifyBPMeasurementsDescriptionChanged();
            } else if (USER_WEIGHT_LAST_MEASUREMENTS_PATH.equals(path)) {
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    parseLastWeightMeasurementsDescription(event.getDataItem().getData());
                } else if (event.getType() == DataEvent.TYPE_DELETED) {
                    lastWeightMeasurementsDescription = null;
                }
                notifyLastWeightMeasurementsDescriptionChanged();
            } else if (FOLLOWING_MEASUREMENTS_PATH.equals(path)) {
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    parseFollowingData(event.getDataItem().getData());
                } else if (event.getType() == DataEvent.TYPE_DELETED) {
                    followingData = new FollowingData[0];
                }
                notifyFollowingDataChanged();
            }
        }
    }

    /**
     * Each listener receives three calls, one per slot index, even if only one slot changed. Null
     * slots are passed through as null.
     */
    private void notifyBPMeasurementsDescriptionChanged() {
        if (measurementsDescriptionChangedListeners != null) {
            for (MeasurementsDescriptionChangedListener listener : measurementsDescriptionChangedListeners) {
                listener.onBPMeasurementsDescriptionChanged(0, bpMeasurementsDescription[0]);
                listener.onBPMeasurementsDescriptionChanged(1, bpMeasurementsDescription[1]);
                listener.onBPMeasurementsDescriptionChanged(2, bpMeasurementsDescription[2]);
            }
        }
    }

    private void notifyLastWeightMeasurementsDescriptionChanged() {
        if (measurementsDescriptionChangedListeners != null) {
            for (MeasurementsDescriptionChangedListener listener : measurementsDescriptionChangedListeners) {
                listener.onLastWeightMeasurementsDescriptionChanged(lastWeightMeasurementsDescription);
            }
        }
    }

    private void notifyFollowingDataChanged() {
        if (followingDataChangedListeners != null) {
            for (FollowingDataChangedListener listener : followingDataChangedListeners) {
                listener.onFollowingDataChanged(followingData);
            }
        }
    }

    /**
     * type must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public BPMeasurementsDescription getBPMeasurementsDescription(int type) {
        return bpMeasurementsDescription[type];
    }

    @Override
    public WeightMeasurementsDescription getLastWeightMeasurementsDescription() {
        return lastWeightMeasurementsDescription;
    }

    /**
     * Backed by a HashSet, so adding the same listener twice registers it only once, and the order
     * of notification is unspecified.
     */
    @Override
    public void addMeasurementsDescriptionChangedListener(MeasurementsDescriptionChangedListener listener) {
        if (measurementsDescriptionChangedListeners == null) {
            measurementsDescriptionChangedListeners = new HashSet<>();
        }
        measurementsDescriptionChangedListeners.add(listener);
    }

    @Override
    public void removeMeasurementsDescriptionChangedListener(MeasurementsDescriptionChangedListener listener) {
        if (measurementsDescriptionChangedListeners != null) {
            measurementsDescriptionChangedListeners.remove(listener);
        }
    }

    @Override
    public FollowingData[] getFollowingData() {
        // Returns the current array itself. Each parse or deletion assigns a new array, so a
        // reference held from an earlier call keeps the old data.
        return followingData;
    }

    @Override
    public void addFollowingDataChangedListener(FollowingDataChangedListener listener) {
        if (followingDataChangedListeners == null) {
            followingDataChangedListeners = new HashSet<>();
        }
        followingDataChangedListeners.add(listener);
    }

    @Override
    public void removeFollowingDataChangedListener(FollowingDataChangedListener listener) {
        if (followingDataChangedListeners != null) {
            followingDataChangedListeners.remove(listener);
        }
    }

    /**
     * If the bytes do not decode to a Bundle, the cache keeps its previous values. Otherwise every
     * slot is overwritten, and a missing key clears its slot. For example, a bundle holding only
     * the weekly key leaves slot 1 set and slots 0 and 2 null.
     */
    private void parseBPMeasurementsDescription(byte[] bytes) {
        Bundle bundle = Utils.bytes2Bundle(bytes);
        if (bundle == null) {
            return;
        }

        // The Bundle needs this class loader to unparcel BPMeasurementsDescription instances.
        bundle.setClassLoader(BPMeasurementsDescription.class.getClassLoader());

        if (bundle.containsKey(USER_LAST_MEASUREMENT_KEY)) {
            bpMeasurementsDescription[0] = bundle.getParcelable(USER_LAST_MEASUREMENT_KEY);
        } else {
            bpMeasurementsDescription[0] = null;
        }

        if (bundle.containsKey(USER_WEEKLY_MEASUREMENT_KEY)) {
            bpMeasurementsDescription[1] = bundle.getParcelable(USER_WEEKLY_MEASUREMENT_KEY);
        } else {
            bpMeasurementsDescription[1] = null;
        }

        if (bundle.containsKey(USER_MONTHLY_MEASUREMENT_KEY)) {
            bpMeasurementsDescription[2] = bundle.getParcelable(USER_MONTHLY_MEASUREMENT_KEY);
        } else {
            bpMeasurementsDescription[2] = null;
        }
    }

    /**
     * Unlike the blood-pressure parse, a bundle without the key keeps the previous weight value
     * instead of clearing it.
     */
    private void parseLastWeightMeasurementsDescription(byte[] bytes) {
        Bundle bundle = Utils.bytes2Bundle(bytes);
        if (bundle == null) {
            return;
        }
        bundle.setClassLoader(WeightMeasurementsDescription.class.getClassLoader());
        if (bundle.containsKey(USER_LAST_MEASUREMENT_KEY)) {
            lastWeightMeasurementsDescription = bundle.getParcelable(USER_LAST_MEASUREMENT_KEY);
        }
    }

    private void parseFollowingData(byte[] bytes) {
        Bundle bundle = Utils.bytes2Bundle(bytes);
        if (bundle == null) {
            return;
        }

        bundle.setClassLoader(FollowingData.class.getClassLoader());

        if (bundle.containsKey(FOLLOWING_MEASUREMENTS_KEY)) {
            // A Parcelable[] cannot be cast to FollowingData[], so the elements are copied into a
            // new typed array. System.arraycopy checks each element and throws ArrayStoreException
            // if one is not a FollowingData.
            Parcelable[] parcelables = bundle.getParcelableArray(FOLLOWING_MEASUREMENTS_KEY);
            followingData = new FollowingData[parcelables.length];

            System.arraycopy(parcelables, 0, followingData, 0, followingData.length);
        } else {
            followingData = new FollowingData[0];
        }
    }

    /**
     * Returns the live cache array, not a copy. Callers see later slot updates, and their writes
     * change the cache.
     */
    @Override
    public BPMeasurementsDescription[] getBPMeasurementsDescriptions() {
        return bpMeasurementsDescription;
    }
}
