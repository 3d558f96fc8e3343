/*
 * Stand-in for the scale vendor SDK's parser of a broadcast scale's advertisement (called here in
 * package unnamed), which no registry serves. parse(record, type) reads the advertisement's
 * manufacturer data (the bytes after the company id); it gives null when the record has none, the
 * type is no broadcast scale (120, 121, 124 body scales; 123 kitchen scale) or the data is too short.
 *
 * Fixed by the tree (ScaleBleUtils): type 120/121 carry the internal model in bytes 13-14 and the
 * unit-change flag in bit 7 of byte 6; type 124 starts with AA BB or AA CC, carries the connected
 * phone's address tail in bytes 12-14 and the model in bytes 20-21; a kitchen scale carries its model
 * in bytes 0-1. App-chosen (no file shows it), the same for every type:
 *   byte 2   flags: bit 0 measurement complete (steady); kitchen: bit 1 negative, bit 2 overload,
 *            bit 3 peeled (tare)
 *   byte 3   unit code: a body scale sends the SDK's unit (0 kg, 1 lb, 2 jin, 3 st, 4 st:lb), which
 *            BleBroadcastDevice converts; a kitchen scale sends a unit type bit, which
 *            ScaleMeasurement turns back (UnitConverter)
 *   byte 4-5 weight, unsigned big-endian, in 0.01 kg (body scales) or 0.1 g (kitchen scale)
 *   byte 7-8 impedance in ohms, unsigned big-endian (body scales, when complete)
 *   byte 9   measure code (body scales, when complete)
 */
package unnamed;

import android.util.SparseArray;

public final class PacketParser {
    private static final int KITCHEN = 123;

    private final int flags;
    private final int unitCode;
    private final double weight;
    private final int resistanceValue;
    private final int measureCode;

    private PacketParser(int flags, int unitCode, double weight, int resistanceValue, int measureCode) {
        this.flags = flags;
        this.unitCode = unitCode;
        this.weight = weight;
        this.resistanceValue = resistanceValue;
        this.measureCode = measureCode;
    }

    public static PacketParser parse(byte[] record, int modeType) {
        if (record == null || (modeType != 120 && modeType != 121 && modeType != 124 && modeType != KITCHEN)) {
            return null;
        }
        SparseArray<byte[]> manufacturer = ScanRecord.parseFromBytes(record).getManufacturerSpecificData();
        if (manufacturer == null || manufacturer.size() == 0) {
            return null;
        }
        byte[] data = manufacturer.valueAt(0);
        int needed = modeType == KITCHEN ? 6 : 10;
        if (data == null || data.length < needed) {
            return null;
        }
        int raw = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
        if (modeType == KITCHEN) {
            return new PacketParser(data[2] & 0xFF, data[3] & 0xFF, raw / 10.0, 0, 0);
        }
        int resistance = ((data[7] & 0xFF) << 8) | (data[8] & 0xFF);
        return new PacketParser(data[2] & 0xFF, data[3] & 0xFF, raw / 100.0, resistance, data[9] & 0xFF);
    }

    public boolean isComplete() {
        return (flags & 0x01) != 0;
    }

    public boolean isLocked() {
        return (flags & 0x02) != 0;
    }

    public boolean isFinal() {
        return (flags & 0x04) != 0;
    }

    public boolean hasAlarm() {
        return (flags & 0x08) != 0;
    }

    public int getUnitCode() {
        return unitCode;
    }

    public double getWeight() {
        return weight;
    }

    public int getResistanceValue() {
        return resistanceValue;
    }

    public int getMeasureCode() {
        return measureCode;
    }
}
