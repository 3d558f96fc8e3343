/*
 * Abstract data binding for one glucose history row, holding its date, time, value and unit texts,
 * its source and status images, and a constraint barrier; a concrete subclass supplies them
 * through the protected constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

/**
 * The views of the layout_glucose_history_item layout, handed in by LayoutGlucoseHistoryItemBinding.
 */
public abstract class GlucoseHistoryItemBaseBinding extends ViewDataBinding {
    /**
     * A ConstraintLayout barrier, positioned by the layout beside the views it references rather
     * than drawn.
     */
    public final Barrier barrier1;
    public final TextView glucoseItemDate;
    public final TextView glucoseItemMeasurement;
    public final TextView glucoseItemTime;
    public final TextView glucoseItemUnit;
    public final ImageView glucoseSourceImage;
    public final ImageView glucoseStatusImage;

    protected GlucoseHistoryItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            Barrier barrier1, TextView glucoseItemDate, TextView glucoseItemMeasurement, TextView glucoseItemTime, TextView glucoseItemUnit, ImageView glucoseSourceImage, ImageView glucoseStatusImage) {
        // The views are stored as given, with no null checks.
        super(bindingComponent, root, localFieldCount);
        this.barrier1 = barrier1;
        this.glucoseItemDate = glucoseItemDate;
        this.glucoseItemMeasurement = glucoseItemMeasurement;
        this.glucoseItemTime = glucoseItemTime;
        this.glucoseItemUnit = glucoseItemUnit;
        this.glucoseSourceImage = glucoseSourceImage;
        this.glucoseStatusImage = glucoseStatusImage;
    }
}
