/*
 * Rebuilds a FlagConfig from a parcel by reading tagged fields until the object's end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagConfigCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.readObjectEnd(parcel);
		byte firstFlag = 0;
		byte secondFlag = 0;
		String str = null;
		// Fields 2 and 3 are bytes and field 4 is a string. Unknown ids are skipped, and absent
		// fields keep 0, 0 and null.
		while (parcel.dataPosition() < end) {
			int header = ParcelReader.readHeader(parcel);
			int fieldId = ParcelReader.getFieldId(header);
			if (fieldId == 2) {
				firstFlag = ParcelReader.readByte(parcel, header);
			} else if (fieldId == 3) {
				secondFlag = ParcelReader.readByte(parcel, header);
			} else if (fieldId != 4) {
				ParcelReader.skipField(parcel, header);
			} else {
				str = ParcelReader.readString(parcel, header);
			}
		}
		// Checks that reading stopped exactly at the object end before the result is built.
		ParcelReader.ensureAtEnd(parcel, end);
		return new FlagConfig(firstFlag, secondFlag, str);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FlagConfig[size];
	}
}
