/*
 * Two stateless conversions between weight and BMI, each the inverse of the other for a given
 * height.
 */
package unnamed;

/**
 * Body mass index arithmetic, height in cm: BMI = kg / m².
 */
public final class BmiCalculator {

    private BmiCalculator() {
    }

    /** The weight in kg that gives the BMI at this height; e.g. BMI 22 at 180 cm gives 71.28. */
    public static float weightForBmi(int bmi, int height) {
        // The int height is divided by 100f, so 175 gives 1.75 rather than being truncated.
        float meters = height / 100f;
        return bmi * meters * meters;
    }

    /** The BMI of this weight in kg at this height; 0 without a height. */
    public static float calculateBmi(float weight, float height) {
        // E.g. 80 kg at 180 cm gives 80 / 3.24 ≈ 24.69.
        float meters = height / 100f;
        return meters == 0f ? 0f : weight / (meters * meters);
    }
}
