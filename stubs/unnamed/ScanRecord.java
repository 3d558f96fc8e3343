// Stand-in for the scale vendor SDK's advertisement record (its ScanRecord, called here in package
// unnamed), which no registry serves: the raw advertisement bytes parsed into the local name, the
// service UUIDs and the manufacturer data (keyed by company id), kept parcelable with the scan result.
package unnamed;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class ScanRecord implements Parcelable {

    public static final Creator<ScanRecord> CREATOR = new Creator<ScanRecord>() {
        @Override
        public ScanRecord createFromParcel(Parcel in) {
            return parseFromBytes(in.createByteArray());
        }

        @Override
        public ScanRecord[] newArray(int size) {
            return new ScanRecord[size];
        }
    };

    private static final String BASE_UUID = "-0000-1000-8000-00805f9b34fb";

    private final byte[] bytes;
    private final List<ParcelUuid> serviceUuids = new ArrayList<>();
    private final SparseArray<byte[]> manufacturerSpecificData = new SparseArray<>();
    private String localName;

    private ScanRecord(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Parses the advertisement's length-type-value structures; a malformed tail is ignored. */
    public static ScanRecord parseFromBytes(byte[] bytes) {
        ScanRecord record = new ScanRecord(bytes);
        if (bytes == null) {
            return record;
        }
        int i = 0;
        while (i < bytes.length) {
            int length = bytes[i] & 0xFF;
            if (length == 0 || i + length >= bytes.length) {
                break;
            }
            int type = bytes[i + 1] & 0xFF;
            int start = i + 2;
            int end = i + 1 + length;
            switch (type) {
                case 0x02:
                case 0x03:
                    record.addUuids(bytes, start, end, 2);
                    break;
                case 0x04:
                case 0x05:
                    record.addUuids(bytes, start, end, 4);
                    break;
                case 0x06:
                case 0x07:
                    record.addUuids(bytes, start, end, 16);
                    break;
                case 0x08:
                case 0x09:
                    record.localName = new String(bytes, start, end - start);
                    break;
                case 0xFF:
                    if (end - start >= 2) {
                        int companyId = (bytes[start] & 0xFF) | ((bytes[start + 1] & 0xFF) << 8);
                        record.manufacturerSpecificData.put(companyId, Arrays.copyOfRange(bytes, start + 2, end));
                    }
                    break;
                default:
                    break;
            }
            i = end;
        }
        return record;
    }

    private void addUuids(byte[] data, int start, int end, int size) {
        for (int p = start; p + size <= end; p += size) {
            if (size == 16) {
                long lsb = 0;
                long msb = 0;
                for (int k = 0; k < 8; k++) {
                    lsb |= (long) (data[p + k] & 0xFF) << (8 * k);
                    msb |= (long) (data[p + 8 + k] & 0xFF) << (8 * k);
                }
                serviceUuids.add(new ParcelUuid(new UUID(msb, lsb)));
            } else {
                long value = 0;
                for (int k = 0; k < size; k++) {
                    value |= (long) (data[p + k] & 0xFF) << (8 * k);
                }
                serviceUuids.add(new ParcelUuid(UUID.fromString(String.format("%08x", value) + BASE_UUID)));
            }
        }
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getLocalName() {
        return localName;
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids.isEmpty() ? null : serviceUuids;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes);
    }
}
