/*
 * Rebuilds a DataReadRequest from a Parcel written as tagged fields. validateObjectHeader gives
 * the end position of the object, and the loop reads one field header at a time, using its id to
 * choose where the value goes. Ids 1 and 2 are longs; 3 to 5 are typed lists of DataSource,
 * DataType and ActivitySession; 6, 7, 10 and 11 are booleans; 8 is a binder. Any other id is
 * skipped, so fields may come in any order and absent ones keep their defaults.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;

public final class DataReadRequestCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    // End position of this object in the parcel; the loop stops once dataPosition reaches it.
    int i = ParcelReader.validateObjectHeader(paramParcel);
    // Defaults used when a field is absent: zero, false or null.
    long l1 = 0L;
    long l2 = 0L;
    boolean bool1 = false;
    boolean bool2 = false;
    boolean bool3 = false;
    boolean bool4 = false;
    ArrayList localArrayList1 = null;
    ArrayList localArrayList2 = null;
    ArrayList localArrayList3 = null;
    IBinder localIBinder = null;
    while (paramParcel.dataPosition() < i)
    {
      // Each read or skip call below takes this header together with the parcel.
      int j = ParcelReader.readHeader(paramParcel);
      int k = ParcelReader.getFieldId(j);
      if (k != 1)
      {
        if (k != 2)
        {
          if (k != 3)
          {
            if (k != 4)
            {
              if (k != 5)
              {
                if (k != 6)
                {
                  if (k != 7)
                  {
                    if (k != 8)
                    {
                      if (k != 10)
                      {
                        if (k != 11) {
                          // Ids with no case here, including 9, are skipped, so extra fields do
                          // not stop the read.
                          ParcelReader.skipUnknownField(paramParcel, j);
                        } else {
                          bool4 = ParcelReader.readBoolean(paramParcel, j);
                        }
                      }
                      else {
                        bool3 = ParcelReader.readBoolean(paramParcel, j);
                      }
                    }
                    else {
                      localIBinder = ParcelReader.readIBinder(paramParcel, j);
                    }
                  }
                  else {
                    bool2 = ParcelReader.readBoolean(paramParcel, j);
                  }
                }
                else {
                  bool1 = ParcelReader.readBoolean(paramParcel, j);
                }
              }
              else {
                localArrayList3 = ParcelReader.createTypedList(paramParcel, j, ActivitySession.CREATOR);
              }
            }
            else {
              localArrayList2 = ParcelReader.createTypedList(paramParcel, j, DataType.CREATOR);
            }
          }
          else {
            localArrayList1 = ParcelReader.createTypedList(paramParcel, j, DataSource.CREATOR);
          }
        }
        else {
          l2 = ParcelReader.readLong(paramParcel, j);
        }
      }
      else {
        l1 = ParcelReader.readLong(paramParcel, j);
      }
    }
    // Closes reading of the object at the end position obtained from validateObjectHeader.
    ParcelReader.finishObject(paramParcel, i);
    // The argument order differs from the id order: the binder from id 8 is passed last, after the
    // four booleans.
    return new DataReadRequest(l1, l2, localArrayList1, localArrayList2, localArrayList3, bool1, bool2, bool3, bool4, localIBinder);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new DataReadRequest[paramInt];
  }
}
