/*
 * Carries a wearable listener, intent filters and an optional host and path across a Parcel. The
 * package-private constructor turns a raw binder into a listener: it uses the local object when
 * queryLocalInterface returns a WearableListener, and a WearableListenerStub around the binder
 * otherwise. The public constructor takes every value from an adapter. writeToParcel writes the
 * listener's binder, the filters, the host and the path under tags 2 to 5, between the begin and
 * finish header calls.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

public final class WearableListenerRequest extends ParcelableBase {

    public static final Parcelable.Creator<WearableListenerRequest> CREATOR = new RequestCreator();
    @Nullable
    public final String host;
    public final IntentFilter[] filters;
    public final WearableListener listener;
    @Nullable
    public final String path;

    WearableListenerRequest(final IBinder binder, final IntentFilter[] filters, @Nullable final String host, @Nullable final String path) {
        if (binder != null) {
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableListener");
            if (queryLocalInterface instanceof WearableListener) {
                this.listener = (WearableListener) queryLocalInterface;
            } else {
                this.listener = new WearableListenerStub(binder);
            }
        } else {
            this.listener = null;
        }
        this.filters = filters;
        this.host = host;
        this.path = path;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int a = ParcelWriter.beginObjectHeader(parcel);
        final Object listener = this.listener;
        IBinder binder;
        // A null listener, as produced from a null binder, is written as a null binder instead of
        // being dereferenced.
        if (listener == null) {
            binder = null;
        } else {
            binder = ((IInterface) listener).asBinder();
        }
        ParcelWriter.writeIBinder(parcel, 2, binder, false);
        ParcelWriter.writeTypedArray(parcel, 3, this.filters, n, false);
        ParcelWriter.writeString(parcel, 4, this.host, false);
        ParcelWriter.writeString(parcel, 5, this.path, false);
        ParcelWriter.finishObjectHeader(parcel, a);
    }

    public WearableListenerRequest(final WearableListenerAdapter wearableListenerAdapter) {
        this.listener = wearableListenerAdapter;
        this.filters = wearableListenerAdapter.getIntentFilters();
        this.host = wearableListenerAdapter.getNodeId();
        // Built from an adapter, the path is always null; only the binder constructor can set one.
        this.path = null;
    }
}
