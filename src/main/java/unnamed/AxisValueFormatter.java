package unnamed;

public class AxisValueFormatter extends ValueFormatterBase {
    private String[] tags;
    private int selectedIndex;

    /**
     * Starts with no tags and index 0.
     */
    public AxisValueFormatter()
    {

        tags = new String[] {};
        this.selectedIndex = 0;
    }

}
