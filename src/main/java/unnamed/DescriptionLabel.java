/*
 * Holds a chart's description text, its alignment (right by default) and a label formatter that
 * starts unset.
 */
package unnamed;

import android.graphics.Paint;

public class DescriptionLabel extends ChartComponent {
  private LabelFormatter labelFormatter;
  private Paint.Align labelAlign = Paint.Align.RIGHT;
  private String descriptionLabelText = "Description Label";

  public DescriptionLabel() {
    // The 8 dp default size is converted to pixels once, at construction.
    textSize = ChartUtils.dpToPixels(8.0F);
  }

  public LabelFormatter getLabelFormatter() {
    return this.labelFormatter;
  }

  public String getDescriptionLabelText() {
    return this.descriptionLabelText;
  }

  public Paint.Align getLabelAlign() {
    return this.labelAlign;
  }
}
