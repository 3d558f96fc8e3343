/*
 * Holds one chart data set's drawing settings: colors and highlight colors picked by index, label,
 * axis side, value formatting, text size, grid sizes, visibility and a transformer. The
 * no-argument constructor seeds one default color and one black highlight color, and the label
 * constructor chains to it. notifyDataSetChanged only delegates to recalculate.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> implements DataSet<T> {

	/** list representing all colors that are used for this DataSet */
	protected List<Integer> colors = null;

	protected List<Integer> highlightColors = null;

	/** the label string that describes the DataSet */
	private String label = "DataSet";

	/** this specifies which axis this DataSet should be plotted against */
	protected YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

	protected boolean enabled = true;

	private Legend.LegendForm legendForm = Legend.LegendForm.DEFAULT;

	/**
	 * Starts as NaN, and getYMin and getYMax return these bounds unchanged, so callers must handle
	 * NaN.
	 */
	private float yMin = Float.NaN;

	private float yMax = Float.NaN;

	protected Typeface typeface;

	private DashPathEffect dashPathEffect = null;

	protected boolean drawValues = true;

	protected boolean highlightEnabled = true;

	protected ValueFormatter valueFormatter = new ValueFormatter();

	/**
	 * Transient, so a deserialized set has no transformer and getTransformer falls back to the
	 * default one.
	 */
	protected transient Transformer transformer;

	protected float textSize = 17f;

	protected boolean visible = true;

	/**
	 * no-values constructor
	 */
	public BaseDataSet() {
		this.colors = new ArrayList<Integer>();
		this.highlightColors = new ArrayList<Integer>();

		// default color
		this.colors.add(Color.rgb(140, 234, 255));
		this.highlightColors.add(Color.BLACK);
	}

	public void notifyDataSetChanged(){
		recalculate();
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	@Override
	public GridSize getGridSize() {
		return gridSize;
	}

	/**
	 * Both grid fields start null; getGridSize(int) needs a non-empty gridSizes list before it is
	 * called.
	 */
	protected GridSize gridSize = null;

	protected List<GridSize> gridSizes = null;

	@Override
	public YAxis.AxisDependency getAxisDependency() {
		return axisDependency;
	}

	@Override
	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	@Override
	public float getTextSize() {
		return textSize;
	}

	@Override
	public int getColor() {
		// Only the first color is returned; this throws if the list was emptied by resetColors or
		// by setColors with an empty array.
		return colors.get(0);
	}

	@Override
	public int getColor(int index) {
		// The index wraps modulo the list size, so with 3 colors index 4 uses colors[1]; an empty
		// list gives a modulo by zero and an ArithmeticException.
		return colors.get(index % colors.size());
	}

	@Override
	public Transformer getTransformer() {
		// With no custom transformer set, the shared default from ChartUtils is returned instead
		// of null.
		if (needsTransformer())
			return ChartUtils.getDefaultTransformer();
		return transformer;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public float getYMax() {
		return yMax;
	}

	@Override
	public GridSize getGridSize(int index) {
		return gridSizes.get(index % gridSizes.size());
	}

	@Override
	public float getYMin() {
		return yMin;
	}

	/**
	 * Clears the color list, creating it first if needed.
	 */
	public void resetColors() {
		if (colors == null) {
			colors = new ArrayList<Integer>();
		}
		// The list is now empty, so getColor fails until addColor or setColors adds a color.
		colors.clear();
	}

	public void addColor(int color) {
		// Appends this color to the existing ones, creating the list first if needed.
		if (this.colors == null) {
			this.colors = new ArrayList<Integer>();
		}
		this.colors.add(color);
	}

	public void setColors(int[] colors, Context c) {
		if (this.colors == null) {
			this.colors = new ArrayList<Integer>();
		}
		this.colors.clear();

		for (int color : colors) {
			// The array holds color resource IDs resolved through the Context, and they replace
			// all previous colors.
			this.colors.add(c.getResources().getColor(color));
		}
	}

	public void setHighlightEnabled(boolean enabled) {
		this.highlightEnabled = enabled;
	}

	public void setDrawValues(boolean enabled) {
		drawValues = enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public Typeface getTypeface() {
		return typeface;
	}

	@Override
	public boolean needsTransformer() {
		return transformer == null;
	}

	/**
	 * Sets a custom transformer for this DataSet; null is ignored.
	 * 
	 * @param t
	 */
	@Override
	public void setTransformer(Transformer t) {
		// Null leaves the current transformer in place, so this method cannot switch back to the
		// default.
		if (t == null)
			return;
		this.transformer = t;
	}

	@Override
	public List<Integer> getColors() {
		return colors;
	}

	@Override
	public int getHighlightColor(int index) {
		// Wraps like getColor(int); the constructor adds one black entry, so every index returns
		// black unless a subclass changes the list.
		return highlightColors.get(index % highlightColors.size());
	}

	@Override
	public DashPathEffect getDashPathEffect() {
		return dashPathEffect;
	}

	@Override
	public List<GridSize> getGridSizes() {
		return gridSizes;
	}

	@Override
	public boolean isHighlightEnabled() {
		return highlightEnabled;
	}

	@Override
	public Legend.LegendForm getLegendForm() {
		return legendForm;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	public BaseDataSet(String label) {
		this();
		this.label = label;
	}
}
