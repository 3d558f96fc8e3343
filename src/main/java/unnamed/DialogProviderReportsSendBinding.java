/*
 * Binds a layout of five text fields and two buttons, with no variables and no included layouts.
 * The public constructor maps the tree into eight slots, and the private one casts the slots into
 * the fields, tags the root with this binding and marks it dirty. inflate goes through the default
 * binding component. Because nothing is bound, executeBindings only clears the flag, and
 * hasPendingBindings turns false after the first rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the dialog_provider_reports_send layout: the care provider's first and last name, email and phone, a comment, and the send and cancel buttons.
 */
public class DialogProviderReportsSendBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings looks for none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers start at 1 because slot 0 holds the root. The highest, 7, is why the array
        // has 8 places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_input, 1);
        sViewsWithIds.put(R.id.second_input, 2);
        sViewsWithIds.put(R.id.third_input, 3);
        sViewsWithIds.put(R.id.fourth_input, 4);
        sViewsWithIds.put(R.id.fifth_input, 5);
        sViewsWithIds.put(R.id.send_button, 6);
        sViewsWithIds.put(R.id.cancel_button, 7);
    }

    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    @NonNull
    public final EditText thirdInput;

    @NonNull
    public final EditText fourthInput;

    @NonNull
    public final EditText fifthInput;

    @NonNull
    public final Button sendButton;

    @NonNull
    public final Button cancelButton;

    public DialogProviderReportsSendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogProviderReportsSendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable local fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Each index must match the number its id got above. Otherwise a field holds the wrong
        // view or the cast fails.
        this.firstInput = (EditText) bindings[1];
        this.secondInput = (EditText) bindings[2];
        this.thirdInput = (EditText) bindings[3];
        this.fourthInput = (EditText) bindings[4];
        this.fifthInput = (EditText) bindings[5];
        this.sendButton = (Button) bindings[6];
        this.cancelButton = (Button) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static DialogProviderReportsSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding, using the default component because the
        // caller passes none.
        return ViewDataBinding.<DialogProviderReportsSendBinding>inflateInternal(inflater, R.layout.dialog_provider_reports_send, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id is refused and the caller learns that nothing was
        // set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
