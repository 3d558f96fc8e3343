/*
 * Exposes MathBase's double and float hash helpers as public static methods, delegating each call
 * unchanged.
 */
package unnamed;

public final class MathUtils extends MathBase {

    public static int hashDouble(double dvalue) {
       return MathBase.hashDouble(dvalue);
    }

    public static int hashFloat(float fValue) {
       return MathBase.hashFloat(fValue);
    }
}
