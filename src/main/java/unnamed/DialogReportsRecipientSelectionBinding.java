/*
 * Binds a layout with a title text and three buttons, with no variables or included layouts. The
 * public constructor maps the view tree into five slots, and the private one casts them into the
 * fields, tags the root with this binding and marks it dirty. The first rebind only clears that
 * flag, since there is nothing to bind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the dialog_reports_recipient_selection layout: the report's title and the choice of recipient (a care provider, or someone else such as oneself).
 */
public class DialogReportsRecipientSelectionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, so the four ids take slots 1 to 4 and mapBindings is given an array
        // size of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.first_option, 2);
        sViewsWithIds.put(R.id.second_option, 3);
        sViewsWithIds.put(R.id.cancel, 4);
    }

    @NonNull
    public final TextView title;

    @NonNull
    public final Button firstOption;

    @NonNull
    public final Button secondOption;

    @NonNull
    public final Button cancel;

    public DialogReportsRecipientSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogReportsRecipientSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable local fields, which is why onFieldChange never
        // reports a change.
        super(bindingComponent, root, 0);
        // Indices must track the slot numbers above. A mismatch puts the wrong view in a field or
        // throws ClassCastException.
        this.title = (TextView) bindings[1];
        this.firstOption = (Button) bindings[2];
        this.secondOption = (Button) bindings[3];
        this.cancel = (Button) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings clears the flag.
        invalidateAll();
    }

    @NonNull
    public static DialogReportsRecipientSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<DialogReportsRecipientSelectionBinding>inflateInternal(inflater, R.layout.dialog_reports_recipient_selection, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        // Reached only after executeBindings has set the flag to 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
