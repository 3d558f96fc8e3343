/*
 * Base type for the binding of the dialog_reports_send layout, holding its send button, three text
 * inputs, an icon and five text views as public final fields. Instances come from the static
 * inflate methods. These hand the layout id to ViewDataBinding.inflateInternal and cast the
 * result, so the binding class made for that layout must extend this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public abstract class DialogReportsSendBinding extends ViewDataBinding {

    public final Button sendButton;
    public final EditText nameInput;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final TextView footerText;
    public final TextView actionText;

    /**
     * Subclasses pass the views already found in the inflated layout, and localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected DialogReportsSendBinding(Object bindingComponent, View root, int localFieldCount,
            Button sendButton, EditText nameInput, EditText emailInput, EditText phoneInput,
            ImageView iconView, TextView titleText, TextView subtitleText,
            TextView descriptionText, TextView footerText, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.sendButton = sendButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.actionText = actionText;
    }

    public static DialogReportsSendBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToParent) {
        // Uses the data-binding component registered as the default with DataBindingUtil, then
        // follows the four-argument path.
        return inflate(inflater, root, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogReportsSendBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToParent, Object component) {
        // The cast throws ClassCastException if the layout does not produce a binding of this
        // type.
        return (DialogReportsSendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_reports_send, root, attachToParent,
                component);
    }

}
