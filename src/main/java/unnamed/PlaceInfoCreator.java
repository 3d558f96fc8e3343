/*
 * Rebuilds a PlaceInfo from a parcel written as tagged fields. After reading the header to find
 * where the object ends, it loops over field headers in whatever order they appear and routes each
 * field id from 2 to 23 into its own local. It then checks the end offset and passes everything to
 * the PlaceInfo constructor. Strings and nested objects default to null, the int to 0 and the flag
 * to false when their field is absent; list fields instead start as whatever ListFactory.newList()
 * returns.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class PlaceInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset is the loop bound below.
        int end = ParcelReader.validateHeader(parcel);
        ArrayList entries = ListFactory.newList();
        ArrayList latLngs = ListFactory.newList();
        ArrayList references = ListFactory.newList();
        ArrayList firstSegments = ListFactory.newList();
        ArrayList notes = ListFactory.newList();
        ArrayList secondSegments = ListFactory.newList();
        String string2 = null;
        String string3 = null;
        String string4 = null;
        String string5 = null;
        String string6 = null;
        String string7 = null;
        String string8 = null;
        String string9 = null;
        String string10 = null;
        String string11 = null;
        String string16 = null;
        PlaceDetails details = null;
        String string17 = null;
        PlaceMetadata metadata = null;
        int number = 0;
        boolean flag = false;
        // The loop ends once the parcel position reaches the end offset, so an object with no
        // fields yields all defaults.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // A field id repeated in the parcel overwrites the earlier value, since each case just
            // reassigns its local.
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    string2 = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    string3 = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    string4 = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    string5 = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    string6 = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    string7 = ParcelReader.readString(parcel, header);
                    break;
                case 8:
                    string8 = ParcelReader.readString(parcel, header);
                    break;
                case 9:
                    string9 = ParcelReader.readString(parcel, header);
                    break;
                case 10:
                    string10 = ParcelReader.readString(parcel, header);
                    break;
                case 11:
                    string11 = ParcelReader.readString(parcel, header);
                    break;
                case 12:
                    number = ParcelReader.readInt(parcel, header);
                    break;
                case 13:
                    // Typed lists and parcelables are decoded with the CREATOR of their element
                    // type.
                    entries = ParcelReader.readTypedList(parcel, header, PlaceEntry.CREATOR);
                    break;
                case 14:
                    details = ParcelReader.readParcelable(parcel, header, PlaceDetails.CREATOR);
                    break;
                case 15:
                    latLngs = ParcelReader.readTypedList(parcel, header, LatLng.CREATOR);
                    break;
                case 16:
                    string16 = ParcelReader.readString(parcel, header);
                    break;
                case 17:
                    string17 = ParcelReader.readString(parcel, header);
                    break;
                case 18:
                    references = ParcelReader.readTypedList(parcel, header, PlaceReference.CREATOR);
                    break;
                case 19:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 20:
                    // Ids 20 and 22 both hold PlaceSegment lists but fill separate arguments, so
                    // swapping them would silently misplace data.
                    firstSegments = ParcelReader.readTypedList(parcel, header, PlaceSegment.CREATOR);
                    break;
                case 21:
                    notes = ParcelReader.readTypedList(parcel, header, PlaceNote.CREATOR);
                    break;
                case 22:
                    secondSegments = ParcelReader.readTypedList(parcel, header, PlaceSegment.CREATOR);
                    break;
                case 23:
                    metadata = ParcelReader.readParcelable(parcel, header, PlaceMetadata.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so parcels carrying extra fields still decode.
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }
        // Runs after every field is read and before PlaceInfo is built, using the end offset from
        // the header.
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order 2 through 23, so the int from id 12 sits between
        // string11 and the entries list.
        return new PlaceInfo(string2, string3, string4, string5, string6, string7, string8, string9, string10, string11, number, entries, details, latLngs, string16, string17, references, flag, firstSegments, notes, secondSegments, metadata);
    }

    @Override
    public final Object[] newArray(int i) {
        // Sized array of nulls, as Parcelable.Creator requires for typed arrays.
        return new PlaceInfo[i];
    }
}
