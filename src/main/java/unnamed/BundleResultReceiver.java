/*
 * Carries a result callback across process boundaries as a Parcelable. Writing it to a parcel
 * lazily creates a local stub and writes its binder. Reading it back wraps that binder in a
 * ResultSender proxy, so send() on the copy forwards the code and Bundle to the original. The
 * original then delivers to onReceiveResult, on its Handler when one is set or directly otherwise.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

@SuppressLint("BanParcelableUsage")
public class BundleResultReceiver implements Parcelable {

    final boolean useHandler;
    final Handler handler;
    ResultSender binder;

    /**
     * A local receiver delivers to itself; a copy read from a parcel has useHandler false and
     * forwards through the binder, doing nothing when no binder is set. A RemoteException from the
     * other process is dropped, so send does not throw it.
     */
    public void send(int resultCode, Bundle resultData) {
        if (useHandler) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        } else if (binder != null) {
            try {
                binder.send(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        synchronized (this) {
            // The stub is created once under the lock, so repeated parcelling writes the same
            // binder.
            if (binder == null)
                binder = new ReceiverStub();
            out.writeStrongBinder(binder.asBinder());
        }
    }

    public static final Creator<BundleResultReceiver> CREATOR = new Creator<BundleResultReceiver>() {
        @Override
        public BundleResultReceiver createFromParcel(Parcel in) {
            return new BundleResultReceiver(in);
        }

        @Override
        public BundleResultReceiver[] newArray(int size) {
            return new BundleResultReceiver[size];
        }
    };


    /**
     * A receiver rebuilt from a parcel has no Handler, only the proxy to the sender's stub.
     */
    BundleResultReceiver(Parcel in) {
        useHandler = false;
        handler = null;
        binder = ResultSender.Stub.asInterface(in.readStrongBinder());
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * Runs in the process that parcelled the receiver and routes incoming results to its Handler
     * when one is set, otherwise calls onReceiveResult on the thread that delivered the binder
     * call.
     */
    class ReceiverStub extends ResultSender.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        }
    }
}
