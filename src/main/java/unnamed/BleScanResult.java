/*
 * Wraps one Bluetooth LE scan hit (the device, its parsed scan record and the signal strength) so
 * it can be parceled, deduplicated by device address and sorted strongest signal first.
 * getModelName takes the advertised local name or, when that is absent, derives a name from fixed
 * byte positions in the record. It then folds several names into one canonical model name.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class BleScanResult implements Parcelable, Comparable<BleScanResult> {
    public static final List<String> MODELS_GROUP_ONE = Arrays.asList("Yolanda-CS10", "Yolanda-CS10C", "Yolanda-CS20A");
    public static final List<String> MODELS_GROUP_TWO = Arrays.asList("Yolanda-CS20E", "Yolanda-CS20F", "Yolanda-CS20G");
    public static final Creator<BleScanResult> CREATOR = new Creator<BleScanResult>() {
        @Override
        public BleScanResult createFromParcel(Parcel in) {
            return new BleScanResult(in);
        }

        @Override
        public BleScanResult[] newArray(int size) {
            return new BleScanResult[size];
        }
    };
    /**
     * Four-hex-digit codes that getModelName matches against record bytes 2–3 (the first two) or
     * bytes 7–8 (the third).
     */
    private final String okokCode = "AA75";
    private final String kitchenScaleCode = "7A5F";
    private final String kitchenScaleAltCode = "7A60";
    private BluetoothDevice device;
    private ScanRecord record;
    private int rssi;

    public BleScanResult(BluetoothDevice device, ScanRecord record, int rssi) {
        this.device = device;
        this.record = record;
        this.rssi = rssi;
    }

    /**
     * Reads device, record and rssi in the order writeToParcel writes them, so changing one side
     * alone corrupts unparceling.
     */
    protected BleScanResult(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        record = in.readParcelable(ScanRecord.class.getClassLoader());
        rssi = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the address is compared, so two scans of one device with different RSSI are equal,
        // consistent with hashCode.
        return device.getAddress().equals(((BleScanResult) obj).getAddress());
    }

    @Override
    public int hashCode() {
        return device.getAddress().hashCode();
    }

    @Override
    public int compareTo(BleScanResult o) {
        // Sorts by descending RSSI. With this at -50 and o at -70, the result is -70 - (-50) =
        // -20, so this comes first.
        return o.rssi - this.rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getModelName() {
        String modelName = getLocalName();
        byte[] manufacturer = record.getBytes();

        // The byte fallback runs only without a local name and with more than 16 record bytes,
        // which guarantees that indexes 2, 3, 7 and 8 exist.
        if(modelName == null && manufacturer != null && manufacturer.length > 16) {
            // %02X prints a byte as two uppercase hex digits and treats negative bytes as
            // unsigned, so bytes 0x1A and 0xF0 give "1AF0".
            String checkCode = String.format("%02X%02X", manufacturer[2], manufacturer[3]);

            if(okokCode.equalsIgnoreCase(checkCode))
                modelName = "OKOK";
            else if(kitchenScaleCode.equalsIgnoreCase(checkCode))
                modelName = "KitchenScale";
            // This check runs after the one above, not instead of it, so a match at bytes 7–8
            // overrides any name chosen from bytes 2–3.
            if(String.format("%02X%02X", manufacturer[7], manufacturer[8]).equals("AABB")
                    || String.format("%02X%02X", manufacturer[7], manufacturer[8]).equals("AACC"))
                modelName = "QS1";
            else if(String.format("%02X%02X", manufacturer[7], manufacturer[8]).equals(kitchenScaleAltCode))
                modelName = "KitchenScale";
        }

        // Any 19-character name with this prefix collapses to the canonical name, as do the
        // group-one names below.
        if (modelName != null && modelName.startsWith("Yolanda") && modelName.length() == 19) {
            modelName = "Yolanda-CS10C";
        }

        if (modelName != null && MODELS_GROUP_ONE.contains(modelName)) {
            modelName = "Yolanda-CS10C";
        }

        return modelName;
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    public ScanRecord getRecord() {
        return record;
    }

    public String getLocalName() {
        return record.getLocalName();
    }

    @Override
    public String toString() {
        return device.getAddress() + " " + rssi + " " + getModelName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeParcelable(record, flags);
        dest.writeInt(rssi);
    }
}
