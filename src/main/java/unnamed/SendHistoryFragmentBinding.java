/*
 * Maps the send_history_fragment views into typed fields once, at construction, and tracks whether
 * a rebind is pending through one dirty-flag word. The layout binds no variables and observes no
 * fields, so executeBindings has nothing to write to the views and only clears the flag. Callers
 * read the fields and wire any listeners themselves.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the send_history_fragment layout: the people stored earlier, the fields of the
 * person to send to and the send button.
 */
public class SendHistoryFragmentBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
     * send_history_email lands in slot 3 and becomes sendHistoryEmail.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.send_history_targets, 1);
        sViewsWithIds.put(R.id.send_history_name, 2);
        sViewsWithIds.put(R.id.send_history_email, 3);
        sViewsWithIds.put(R.id.send_history_phone, 4);
        sViewsWithIds.put(R.id.send_history_clinic, 5);
        sViewsWithIds.put(R.id.send_history_note, 6);
        sViewsWithIds.put(R.id.send_history_send, 7);
    }

    @NonNull
    public final LinearLayout sendHistoryTargets;
    @NonNull
    public final EditText sendHistoryName;
    @NonNull
    public final EditText sendHistoryEmail;
    @NonNull
    public final EditText sendHistoryPhone;
    @NonNull
    public final EditText sendHistoryClinic;
    @NonNull
    public final EditText sendHistoryNote;
    @NonNull
    public final Button sendHistorySend;

    public SendHistoryFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private SendHistoryFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: there is nothing observable to listen to, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);
        sendHistoryTargets = (LinearLayout) bindings[1];
        sendHistoryName = (EditText) bindings[2];
        sendHistoryEmail = (EditText) bindings[3];
        sendHistoryPhone = (EditText) bindings[4];
        sendHistoryClinic = (EditText) bindings[5];
        sendHistoryNote = (EditText) bindings[6];
        sendHistorySend = (Button) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root, so the data binding library can find it again from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag used; any non-zero value means a rebind is pending.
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

    /**
     * Starts as all ones; the constructor's invalidateAll sets it to 1 before any binding runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
