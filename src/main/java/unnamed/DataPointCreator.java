/*
 * Rebuilds a fitness DataPoint from a safe-parcel stream. It reads the object header to learn
 * where the data ends, then loops over tagged fields, dispatching on field id and skipping ids it
 * does not know. Fields absent from the parcel keep their null or 0 defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataPoint;

public final class DataPointCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		DataSource source = null;
		
		DataSource source2 = null;
		com.google.android.gms.fitness.data.a_2[] array = null;
		long field7 = 0L;
		long field4 = 0L;
		long field3 = 0L;
		// End position of this object's data; the loop reads fields only while the parcel position
		// is below it.
		final int end = SafeParcelReader.readObjectHeader(parcel);
		while (parcel.dataPosition() < end) {
			final int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				default: {
					SafeParcelReader.skipUnknownField(parcel, header);
					continue;
				}
				case 7:
				{
					field7 = SafeParcelReader.readLong(parcel, header);
					continue;
				}
				case 6:
				{
					source2 = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
					continue;
				}
				case 5:
				{
					array = SafeParcelReader.createTypedArray(parcel, header, com.google.android.gms.fitness.data.a_2.CREATOR);
					continue;
				}
				case 4:
				{
					field4 = SafeParcelReader.readLong(parcel, header);
					continue;
				}
				case 3:
				{
					field3 = SafeParcelReader.readLong(parcel, header);
					continue;
				}
				case 1:
				{
					source = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
					continue;
				}
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Fields 1 and 6 are both DataSource values, and the constructor takes arguments in an
		// order other than the field ids: 1, 3, 4, 5, 6, 7.
		return new DataPoint(source, field3, field4, array, source2, field7);
	}
	
	@Override
	public final Object[] newArray(final int n) {
		return new DataPoint[n];
	}
}
