/*
 * Server-side Binder stub for the Fitness IFitnessSensorService interface. dispatchTransaction
 * decodes each incoming parcel and forwards it to an abstract service method that subclasses
 * implement. Codes 1, 2 and 3 each read a typed request and then a callback binder, and call
 * findSensors, listenForSensorData or registerSensor in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class FitnessSensorServiceStub extends BaseBinderStub implements FitnessSensorService {
    public FitnessSensorServiceStub() {
        super("com.google.android.gms.fitness.internal.service.IFitnessSensorService");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel parcel2, int n) throws RemoteException {
        // Within each case the request is read before the callback binder, which matches the order
        // the caller writes them in.
        switch (code) {
            case 1: {
                final FindSensorsRequest request = (FindSensorsRequest) ParcelReader.readTyped(parcel, FindSensorsRequest.CREATOR);
                final ResultCallback2 callback = ResultCallback2Stub.asInterface(parcel.readStrongBinder());
                // finishReading runs after both arguments are read and before the service method
                // is called.
                ParcelReader.finishReading(parcel);
                this.findSensors(request, callback);
                return true;
            }
            case 2: {
                final SensorListenRequest request = (SensorListenRequest) ParcelReader.readTyped(parcel, SensorListenRequest.CREATOR);
                final SensorStatusCallback callback = SensorStatusCallbackStub.asInterface(parcel.readStrongBinder());
                ParcelReader.finishReading(parcel);
                this.listenForSensorData(request, callback);
                return true;
            }
            case 3: {
                final SensorRegistrationRequest request = (SensorRegistrationRequest) ParcelReader.readTyped(parcel, SensorRegistrationRequest.CREATOR);
                final SensorStatusCallback callback = SensorStatusCallbackStub.asInterface(parcel.readStrongBinder());
                ParcelReader.finishReading(parcel);
                this.registerSensor(request, callback);
                return true;
            }
        }
        // Any other code returns false, meaning this stub did not handle the transaction.
        return false;
    }
}
