/*
 * Divides number by limit, then by 10 until the result is at most 300; 5000 and 2 give 2500, then
 * 250.
 */
package unnamed;

public class NumberUtils {
    public static double reduceUnderLimit(int number, double limit) {
        double n = number / limit;
        while (n > 300)
            n /= 10;
        return n;
    }
}
