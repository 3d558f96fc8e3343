/*
 * Holds an empty tag array and a selected index of zero for an MPAndroidChart value formatter.
 */
package unnamed;

public class AxisValueFormatter extends com.github.mikephil.charting.formatter.ValueFormatter {
    private String[] tags;
    private int selectedIndex;

    public AxisValueFormatter()
    {

        tags = new String[] {};
        this.selectedIndex = 0;
    }

}
