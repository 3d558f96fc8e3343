/*
 * Parcelable holder of a Bundle of extras, an array of ResultEntry items, an int status code and a
 * SensorDataConfig. These are written under tags 1 to 4 for the CREATOR instance to read back. The
 * fields are package-private and not final, so code in this package can fill an instance created
 * with the empty constructor, which leaves them null or 0.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultBundle extends ParcelableBase {

  public static final Parcelable.Creator<ResultBundle> CREATOR = new ResultBundleCreator();
  Bundle extras;
  ResultEntry[] results;
  int statusCode;
  SensorDataConfig status;

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int header = ParcelWriter.beginObjectHeader(dest);
    ParcelWriter.writeBundle(dest, 1, extras, false);
    ParcelWriter.writeTypedArray(dest, 2, results, flags, false);
    ParcelWriter.writeInt(dest, 3, statusCode);
    ParcelWriter.writeParcelable(dest, 4, status, flags, false);
    ParcelWriter.finishObjectHeader(dest, header);
  }

  ResultBundle(Bundle bundle, ResultEntry[] results, int statusCode,
      SensorDataConfig sensorDataConfig) {
    this.extras = bundle;
    this.results = results;
    this.statusCode = statusCode;
    this.status = sensorDataConfig;
  }

  public ResultBundle() {
  }

}
