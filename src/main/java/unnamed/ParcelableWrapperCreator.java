/*
 * Parcelable creator that rebuilds a ParcelableWrapper from a safe-parcel encoded object. It reads
 * field headers up to the object's end, keeps field 1 as ParcelableData and skips any other field.
 * It then checks that reading stopped exactly at the end; if field 1 is absent, the wrapper holds
 * null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableWrapperCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    ParcelableData data = null;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      if (SafeParcelReader.getFieldId(header) == 1)
      {
        data = SafeParcelReader.createParcelable(parcel, header, ParcelableData.CREATOR);
        continue;
      }
      SafeParcelReader.skipUnknownField(parcel, header);
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ParcelableWrapper(data);
  }

  public final Object[] newArray(int size)
  {
    return new ParcelableWrapper[size];
  }
}
