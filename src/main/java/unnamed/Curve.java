package unnamed;

public abstract class Curve {
    /**
     * Instantiate a class derived from Curve based on the parameters passed in.
     * A single position always yields a constant curve.
     *
     * @param type     0 for a polynomial curve, 2 for a constant curve, anything else for a piecewise linear curve
     * @param position The locations of the values being specified
     * @param values   the values at each location
     * @return instance of a class derived from Curve
     */
    public static Curve create(int type,
                               double[] position,
                               double[][] values) {
        if (position.length == 1) {
            type = 2;
        }

        switch (type) {
            case 0:
                return new PolynomialCurve(position, values);

            case 2:
                // Only the first position and first row are used. Empty arrays throw here when
                // type is 2.
                return new SinglePointCurve(position[0], values[0]);

            default:
                return new PiecewiseLinearCurve(position, values);
        }
    }

    public static Curve createFromInts(int[] modes,
                                       double[] positions,
                                       double[][] values) {
        return new IntKeyedCurve(modes, positions, values);
    }

    abstract public double getValue(double t, int index);

    abstract public void getValues(double t, double[] v);

    abstract public void getFloatValues(double t, float[] v);

    abstract public double getSlope(double t, int index);

    abstract public void getSlopes(double t, double[] v);

    abstract public double[] getPoints();

    /**
     * Constant curve: every t gives the same values and a slope of zero.
     */
    static class SinglePointCurve extends Curve {
        double value;
        double[] values;

        SinglePointCurve(double time_stamp, double[] values) {
            // The single position is kept only so getPoints can report it.
            this.value = time_stamp;
            this.values = values;
        }

        @Override
        public double getValue(double t, int index) {
            return values[index];
        }

        @Override
        public void getValues(double t, double[] v) {
            // Copies values.length entries, so v must be at least that long or the copy throws.
            System.arraycopy(values, 0, v, 0, values.length);
        }

        @Override
        public void getFloatValues(double t, float[] v) {
            for (int i = 0; i < values.length; i++) {
                v[i] = (float) values[i];
            }

        }

        @Override
        public double getSlope(double t, int index) {
            return 0;
        }

        @Override
        public void getSlopes(double t, double[] v) {
            for (int i = 0; i < values.length; i++) {
                v[i] = 0;
            }
        }

        @Override
        public double[] getPoints() {
            // A new one-element array on each call.
            return new double[] { value };
        }
    }
}
