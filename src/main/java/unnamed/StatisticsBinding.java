/*
 * Abstract data binding for a statistics screen. It holds a header and footer, two candlestick
 * charts, label and value text views, a radio group with two buttons, and ConstraintLayout
 * helpers. A subclass finds the views and passes each to the protected constructor, which stores
 * it in a public final field. The constructor only assigns fields and does no lookup, binding or
 * drawing itself.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.CandleStickChart;

public abstract class StatisticsBinding extends ViewDataBinding {

  public final Barrier barrier;

  /**
   * A ConstraintLayout Group applies visibility set on it to each view it references.
   */
  public final Group groupOne;

  public final Group groupTwo;

  public final TextView tvHeader;

  public final CandleStickChart firstChart;
  public final CandleStickChart secondChart;

  public final TextView labelFirst;
  public final TextView labelSecond;
  public final TextView labelThird;
  public final TextView labelFourth;

  /**
   * Guidelines and the barrier are layout helpers positioned by constraints, not content views.
   */
  public final Guideline guidelineStart;
  public final Guideline guidelineEnd;

  public final TextView valueFirst;
  public final TextView valueSecond;
  public final TextView valueThird;

  public final RadioButton radioFirst;
  public final RadioButton radioSecond;
  /**
   * A RadioGroup allows at most one checked RadioButton among its children.
   */
  public final RadioGroup radioGroup;

  public final TextView tvFooter;

  protected StatisticsBinding(Object bindingComponent, View root, int localFieldCount,
                              Barrier barrier,
                              Group groupOne, Group groupTwo,
                              TextView tvHeader,
                              CandleStickChart firstChart, CandleStickChart secondChart,
                              TextView labelFirst, TextView labelSecond, TextView labelThird, TextView labelFourth,
                              Guideline guidelineStart, Guideline guidelineEnd,
                              TextView valueFirst, TextView valueSecond, TextView valueThird,
                              RadioButton radioFirst, RadioButton radioSecond,
                              RadioGroup radioGroup,
                              TextView tvFooter) {
    // localFieldCount sizes the superclass's tracking of the subclass's observable fields.
    super(bindingComponent, root, localFieldCount);

    this.barrier = barrier;

    this.groupOne = groupOne;
    this.groupTwo = groupTwo;

    this.tvHeader = tvHeader;

    this.firstChart = firstChart;
    this.secondChart = secondChart;

    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.labelFourth = labelFourth;

    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;

    this.valueFirst = valueFirst;
    this.valueSecond = valueSecond;
    this.valueThird = valueThird;

    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioGroup = radioGroup;

    this.tvFooter = tvFooter;
  }
}
