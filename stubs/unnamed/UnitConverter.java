/*
 * Stand-in for the scale vendor SDK's weight unit conversion (called here in package unnamed), which
 * no registry serves. convert(unit) turns the SDK's unit (0 kg, 1 lb, 2 jin, 3 st, 4 st:lb, as the
 * app sets it in the connection settings) into the unit type the SDK's decoders and commands use
 * (the bits 1 kg, 2 lb, 4 jin, 8 st, 16 st:lb that WspDecoder reads); an unknown unit is kg.
 * toUnit(type) is the way back. Which number stands for st and which for st:lb is app-chosen: no
 * file shows it.
 */
package unnamed;

public final class UnitConverter {
    private UnitConverter() {
    }

    public static int convert(int unit) {
        return unit >= 0 && unit <= 4 ? 1 << unit : 1;
    }

    public static int toUnit(int unitType) {
        int unit = Integer.numberOfTrailingZeros(unitType);
        return unitType > 0 && unitType == (1 << unit) && unit <= 4 ? unit : 0;
    }
}
