/*
 * Abstract data-binding class that holds seven bound views (a button, an image view and five text
 * views) as final fields. Subclasses receive the views through the protected constructor. Callers
 * obtain an instance from inflate, which hands the layout resource and a binding component to
 * ViewDataBinding.inflateInternal.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_dranevik_arm2_cuffsize_measurement layout, holding one final reference
 * per bound view.
 */
public abstract class FragmentDranevikArm2CuffsizeMeasurementBinding extends ViewDataBinding {
    public final Button nextButton;

    public final TextView measurementText;

    public final ImageView imageView;

    public final TextView messageText;

    public final TextView firstValueView;

    public final TextView supportText;

    public final TextView howToMeasureText;

    /**
     * @param bindingComponent The binding components to use for this binding.
     * @param root             The root View for this binding.
     */
    protected FragmentDranevikArm2CuffsizeMeasurementBinding(Object bindingComponent, View root,
                                                            int localFieldCount, Button nextButton, TextView measurementText, ImageView imageView,
                                                            TextView messageText, TextView firstValueView, TextView supportText,
                                                            TextView howToMeasureText) {
        // localFieldCount goes straight to ViewDataBinding along with the component and root; the
        // view arguments are only stored.
        super(bindingComponent, root, localFieldCount);
        this.nextButton = nextButton;
        this.measurementText = measurementText;
        this.imageView = imageView;
        this.messageText = messageText;
        this.firstValueView = firstValueView;
        this.supportText = supportText;
        this.howToMeasureText = howToMeasureText;
    }

    public static FragmentDranevikArm2CuffsizeMeasurementBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the component DataBindingUtil reports as its default, so callers need not supply
        // one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDranevikArm2CuffsizeMeasurementBinding inflate(
            LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // The result of inflateInternal is cast to this abstract type; attachToRoot decides
        // whether the inflated view is added to root.
        return (FragmentDranevikArm2CuffsizeMeasurementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dranevik_arm2_cuffsize_measurement, root, attachToRoot, component);
    }
}
