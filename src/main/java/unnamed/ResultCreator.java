/*
 * Rebuilds a StatusResult from a Parcel by reading fields until the object's end position. ID 1 is
 * read as a typed ResultItem list, ID 2 as a Status, and any other ID is skipped. A field absent
 * from the parcel stays null, and ensureAtEnd runs once the loop finishes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

public final class ResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.validateObjectHeader(parcel);
    Status status = null;
    ArrayList list = null;
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      int fieldId = ParcelReader.getFieldId(header);
      if (fieldId == 1) {
        list = ParcelReader.createTypedList(parcel, header, ResultItem.CREATOR);
      } else if (fieldId != 2) {
        ParcelReader.skipUnknownField(parcel, header);
      } else {
        status = ParcelReader.createParcelable(parcel, header, Status.CREATOR);
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new StatusResult(list, status);
  }

  @Override
  public final Object[] newArray(int size) {
    return new StatusResult[size];
  }
}
