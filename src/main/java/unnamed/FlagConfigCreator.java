package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagConfigCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Reads fields until the object's end position. Unknown ids are skipped, and any field not
		// present keeps 0 or null.
		int end = SafeParcelReader.readObjectEnd(parcel);
		byte firstFlag = 0;
		byte secondFlag = 0;
		String str = null;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			int fieldId = SafeParcelReader.getFieldId(header);
			if (fieldId == 2) {
				firstFlag = SafeParcelReader.readByte(parcel, header);
			} else if (fieldId == 3) {
				secondFlag = SafeParcelReader.readByte(parcel, header);
			} else if (fieldId != 4) {
				SafeParcelReader.skipField(parcel, header);
			} else {
				str = SafeParcelReader.readString(parcel, header);
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new FlagConfig(firstFlag, secondFlag, str);
	}

	@Override
	public final Object[] newArray(int size) {
		// Creates a typed array so callers get FlagConfig[] rather than Object[].
		return new FlagConfig[size];
	}
}
