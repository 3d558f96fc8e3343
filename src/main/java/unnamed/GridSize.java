package unnamed;

/**
 * Holds a row and a column count behind read-only getters.
 */
public class GridSize {
    private int rows;
    private int cols;

    public int getCols() {
        return cols;
    }

    public int getRows() {
        return rows;
    }
}
