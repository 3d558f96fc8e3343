/*
 * Abstract data-binding base exposing a measurement row's views as public final fields: icons,
 * text views, a progress bar and a content container. A generated subclass locates the views and
 * passes them up through the constructor. The int goes to ViewDataBinding as its count of observed
 * local fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class MeasurementDetailBinding extends ViewDataBinding {
    public final ImageView arrowIcon;
    public final AppCompatTextView dateText;
    public final LinearLayout contentLayout;
    public final ImageView leftIcon;
    public final TextView labelText;
    public final ProgressBar progressBar;
    public final ImageView rightIcon;
    public final AppCompatTextView subtitleText;
    public final ImageView statusIcon;
    public final AppCompatTextView titleText;
    public final TextView unitText;
    public final AppCompatTextView valueText;

    /**
     * Argument order (left, right, arrow icon, then title, subtitle, progress, status, value,
     * label, unit, date, content) differs from the field declaration order, so callers must pass
     * views by position exactly as listed here.
     */
    protected MeasurementDetailBinding(final Object o, final View view, final int n, final ImageView leftIcon, final ImageView rightIcon, final ImageView arrowIcon, final AppCompatTextView titleText, final AppCompatTextView subtitleText, final ProgressBar progressBar, final ImageView statusIcon, final AppCompatTextView valueText, final TextView labelText, final TextView unitText, final AppCompatTextView dateText, final LinearLayout contentLayout) {
        super(o, view, n);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.arrowIcon = arrowIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.statusIcon = statusIcon;
        this.valueText = valueText;
        this.labelText = labelText;
        this.unitText = unitText;
        this.dateText = dateText;
        this.contentLayout = contentLayout;
    }
}
