/*
 * Exposes the views of the fragment_authorize_invitation layout to code as public final fields.
 * The type is abstract and its constructor is protected, so every instance comes from a subclass,
 * which passes in the views and lets the constructor store each one in the field of the same name.
 * Both inflate methods end in ViewDataBinding.inflateInternal for this layout, either with the
 * app-wide default component or with one given by the caller. Apart from these view references,
 * the class keeps no state of its own beyond what ViewDataBinding holds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.ui.widget.HeightPickerView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * inflate casts whatever inflateInternal builds for the layout to this type, so a binding of
 * another type for that layout would fail with a ClassCastException.
 */
public abstract class FragmentAuthorizeInvitationBinding2 extends ViewDataBinding {
    public final Button button;

    /**
     * startGuideline and endGuideline are the only Guideline fields. Their arguments sit next to
     * each other with the same type, so a caller that swaps them still compiles.
     */
    public final Guideline startGuideline;

    public final Guideline endGuideline;

    /**
     * autoCompleteField and secondAutoCompleteField share the type MaterialAutoCompleteTextView.
     * Each must match its own constructor argument, because the compiler cannot tell them apart.
     */
    public final MaterialAutoCompleteTextView autoCompleteField;

    /**
     * The labelled inputs run first through fifth, each as a TextInputLayout and a TextView label.
     * The first, second and fourth are followed by a TextInputEditText, the third by heightPicker,
     * and the fifth has no edit text field of its own.
     */
    public final TextInputLayout firstInputLayout;

    public final TextView firstLabel;

    public final TextInputEditText firstInput;

    public final TextInputLayout secondInputLayout;

    public final TextView secondLabel;

    public final TextInputEditText secondInput;

    public final TextInputLayout thirdInputLayout;

    public final TextView thirdLabel;

    /**
     * heightPicker is the only view here whose type comes from the app's own widget package rather
     * than the platform or a library.
     */
    public final HeightPickerView heightPicker;

    /**
     * heightLabel and heightInput follow heightPicker in both field order and parameter order, and
     * together they form the height entry area.
     */
    public final TextView heightLabel;

    public final TextInputEditText heightInput;

    public final TextInputLayout fourthInputLayout;

    public final TextView fourthLabel;

    public final TextInputEditText fourthInput;

    public final TextInputLayout fifthInputLayout;

    public final TextView fifthLabel;

    /**
     * secondAutoCompleteField is declared before its layout, secondAutoCompleteLayout, which
     * reverses the layout-then-field order used by the numbered inputs.
     */
    public final MaterialAutoCompleteTextView secondAutoCompleteField;

    public final TextInputLayout secondAutoCompleteLayout;

    /**
     * firstValueView through eighthValueView are eight TextViews in a row. A shifted argument in
     * the constructor call would silently show text in the wrong view.
     */
    public final TextView firstValueView;

    public final TextView secondValueView;

    public final TextView thirdValueView;

    public final TextView fourthValueView;

    public final TextView fifthValueView;

    public final TextView sixthValueView;

    public final TextView seventhValueView;

    public final TextView eighthValueView;

    /**
     * @param bindingComponent   The binding components to use for this binding.
     * @param root               The root View for this binding.
     */
    protected FragmentAuthorizeInvitationBinding2(Object bindingComponent, View root,
                                                  int localFieldCount, Button button, Guideline startGuideline, Guideline endGuideline,
                                                  MaterialAutoCompleteTextView autoCompleteField,
                                                  TextInputLayout firstInputLayout, TextView firstLabel, TextInputEditText firstInput,
                                                  TextInputLayout secondInputLayout, TextView secondLabel, TextInputEditText secondInput,
                                                  TextInputLayout thirdInputLayout, TextView thirdLabel, HeightPickerView heightPicker,
                                                  TextView heightLabel, TextInputEditText heightInput,
                                                  TextInputLayout fourthInputLayout, TextView fourthLabel, TextInputEditText fourthInput,
                                                  TextInputLayout fifthInputLayout, TextView fifthLabel,
                                                  MaterialAutoCompleteTextView secondAutoCompleteField,
                                                  TextInputLayout secondAutoCompleteLayout, TextView firstValueView, TextView secondValueView,
                                                  TextView thirdValueView, TextView fourthValueView, TextView fifthValueView,
                                                  TextView sixthValueView, TextView seventhValueView, TextView eighthValueView) {
        // localFieldCount goes to ViewDataBinding unchanged. The assignments below follow the
        // parameter list exactly, and many neighbouring parameters share a type, so a reordered
        // argument is not caught at compile time.
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.autoCompleteField = autoCompleteField;
        this.firstInputLayout = firstInputLayout;
        this.firstLabel = firstLabel;
        this.firstInput = firstInput;
        this.secondInputLayout = secondInputLayout;
        this.secondLabel = secondLabel;
        this.secondInput = secondInput;
        this.thirdInputLayout = thirdInputLayout;
        this.thirdLabel = thirdLabel;
        this.heightPicker = heightPicker;
        this.heightLabel = heightLabel;
        this.heightInput = heightInput;
        this.fourthInputLayout = fourthInputLayout;
        this.fourthLabel = fourthLabel;
        this.fourthInput = fourthInput;
        this.fifthInputLayout = fifthInputLayout;
        this.fifthLabel = fifthLabel;
        this.secondAutoCompleteField = secondAutoCompleteField;
        this.secondAutoCompleteLayout = secondAutoCompleteLayout;
        this.firstValueView = firstValueView;
        this.secondValueView = secondValueView;
        this.thirdValueView = thirdValueView;
        this.fourthValueView = fourthValueView;
        this.fifthValueView = fifthValueView;
        this.sixthValueView = sixthValueView;
        this.seventhValueView = seventhValueView;
        this.eighthValueView = eighthValueView;
    }

    public static FragmentAuthorizeInvitationBinding2 inflate(LayoutInflater inflater,
                                                              ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAuthorizeInvitationBinding2 inflate(LayoutInflater inflater,
                                                              ViewGroup root, boolean attachToRoot, Object component) {
        // The component is passed through untyped. attachToRoot decides whether the inflated view
        // is added to root.
        return (FragmentAuthorizeInvitationBinding2) ViewDataBinding.inflateInternal(inflater, com.ixtatia.android.R.layout.fragment_authorize_invitation,
                root, attachToRoot, component);
    }
}
