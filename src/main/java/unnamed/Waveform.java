package unnamed;

import androidx.constraintlayout.core.motion.utils.CurveFit;

import java.text.DecimalFormat;

/**
 * This is an abstract class for handling the creation and identification
 * of waveforms that are built out of a series of unevenly spaced points
 * related to time where 0 to 100 represents the period of the wave.
 */
public abstract class Waveform {
    protected String name;
    protected long startTime;
    /**
     * Only the largest type passed to addPoint is kept, so one point of a higher type sets the
     * shape for the whole wave.
     */
    protected int shape = 0; // highest shape type among the added points
    /**
     * Holds at most ten points. addPoint never grows these arrays, so an eleventh call indexes
     * past their end.
     */
    protected int[] times = new int[10];
    protected float[][] values = new float[10][3];
    protected float[] tempValues = new float[3];
    protected int pointCount;
    protected boolean ready = false;
    protected float lastValue = Float.NaN;
    protected static float TWO_PI = (float) (Math.PI * 2);
    protected CurveFit curve;

    /**
     * Combines standard wave shapes with parameters to generate a value
     * representing the waveshape at a given point (phase of the wave phase)
     *
     * @param phase [0..1] the position in the waveform to evaluate
     * @return the y value of the wave shape at "phase"
     */
    protected float applyWaveShape(float phase) {
        float x;
        switch (shape) {
            case 1:
                return Math.signum(0.5f - phase % 1)  ;
            case 2:
                return 1 - Math.abs(phase);
            case 3:
                // Rising ramp from -1 to 1. For example, phase 0.25 gives (1.5 % 2) - 1 = 0.5.
                return ((2 * phase + 1) % 2) - 1;
            case 4:
                return 1 - ((2 * phase + 1) % 2);
            case 5:
                return (float) Math.cos(phase * TWO_PI)  ;
            case 6:
                // Worked values: phase 0 and phase 0.5 both give 0, and phase 0.25 gives 1.
                x = (phase * 4) % 4;
                x = 1 - Math.abs(x - 2);
                x = x * x;
                return 1 - x;
            default:
                return (float) Math.sin(phase * TWO_PI)  ;
        }
    }

    /**
     * Add a point to the wave shape
     *
     * @param coordinate time when the point exists
     * @param amplitude  value of the point at that time
     * @param type       shape associated with wave
     */
    public void addPoint(int coordinate, float amplitude, float offset, int type, float curve) {
        times[pointCount] = coordinate;
        values[pointCount][0] = amplitude;
        values[pointCount][1] = offset;
        values[pointCount][2] = curve;
        shape = Math.max(shape, type);
        pointCount++;
    }

    protected void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Name this waveform
     *
     * @param name something you might recognize this waveform by on a graph
     */
    public void setName(String name) {
        this.name = name;
    }

    public void build(int type) {
        // With no points, curve stays unset and nothing is built.
        if (pointCount == 0) {
            System.err.println("Error no points added to " + name);
            return;
        }
        // Sorting must come first because the duplicate check below only compares neighbouring
        // times.
        QuickSort.sort(times, values, 0, pointCount - 1);
        int arraySize = 1;

        for (int i = 1; i < pointCount; i++) {
            if (times[i] != times[i - 1]) {
                arraySize++;
            }
        }
        if (arraySize == 0) {
            arraySize = 1;
        }
        double[] timePoint = new double[arraySize];
        double[][] valueAtPoint = new double[arraySize][3];

        int count = 0;
        for (int i = 0; i < pointCount; i++) {
            // Equal times collapse to whichever point the sort left first, because the quicksort
            // is not stable.
            if ((i > 0) && (times[i] == times[i - 1])) {
                continue;
            }
            // Scales the 0 to 100 period onto 0 to 1, so time 50 becomes 0.5.
            timePoint[count] = times[i] * .01;
            valueAtPoint[count][0] = values[i][0];
            valueAtPoint[count][1] = values[i][1];
            valueAtPoint[count][2] = values[i][2];
            count++;
        }
        curve = CurveFit.get(type, timePoint, valueAtPoint);

    }


    @Override
    public String toString() {
        String str = name;

        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < pointCount; i++) {
            str += "[" + times[i] + " , " + df.format(values[i][0]) + " " + df.format(values[i][1]) + " " + df.format(values[i][2]) + "] ";
        }
        return str;
    }

    /**
     * This is a unified QuickSort supports sort of associated values based on the sort
     * of some key values, It can sort in place. currently it only sorts ACSENDING
     * It sorts Time from T0 at Time[0] to Tn at Time[Time.length-1]
     *
     *
     */
    protected static class QuickSort {
        /**
         * Iterative quicksort on an explicit stack of (start, end) pairs. Each time and its value
         * row move together.
         */
        static void sort(int[] time, float[][] position, int low, int high) {
            int stack_pointer = -1;
            int[] stack = new int[time.length + 10];
            int pos;
            stack[++stack_pointer] = high;
            stack[++stack_pointer] = low;
            while (stack_pointer > 0) {
                int start = stack[stack_pointer--];
                int end = stack[stack_pointer--];
                if (start < end) {
                    pos = partition(time, position, start, end);
                    // The right part is pushed last, so it is popped and sorted before the left
                    // part.
                    stack[++stack_pointer] = pos - 1;
                    stack[++stack_pointer] = start;
                    stack[++stack_pointer] = end;
                    stack[++stack_pointer] = pos + 1;
                }
            }
        }

        /**
         * The pivot is the last element. Entries less than or equal to it move left, and the pivot
         * lands at the returned index.
         */
        private static int partition(int[] time, float[][] position, int start, int end) {
            int pivot = time[end];
            int index = start;
            for (int i = start; i < end; i++) {
                if (time[i] <= pivot) {
                    swap(time, position, index, i);
                    index++;
                }
            }
            swap(time, position, index, end);
            return index;
        }

        private static void swap(int[] time, float[][] position, int left, int right) {
            int swapTime = time[left];
            time[left] = time[right];
            time[right] = swapTime;
            // Swaps row references, not their contents, so each time keeps its own three values.
            float[] swapPosition = position[left];
            position[left] = position[right];
            position[right] = swapPosition;
        }
    }

}
