/*
 * Binds the medication add form's layout. When the binding is built it finds the five views by id
 * and keeps them in public fields. The layout declares no variables, so setVariable rejects every
 * id and executeBindings only clears the dirty flag. invalidateAll and hasPendingBindings keep
 * that one flag in step with ViewDataBinding's rebind cycle.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixtatia.android.R;

/**
 * Binding for the medications_add_fragment layout.
 */
public class MedicationsAddFragmentBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * six slots are requested for five views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.name_edit, 1);
        sViewsWithIds.put(R.id.type_edit, 2);
        sViewsWithIds.put(R.id.dosage_edit, 3);
        sViewsWithIds.put(R.id.end_date_text, 4);
        sViewsWithIds.put(R.id.save_button, 5);
    }

    @NonNull
    public final EditText nameEdit;
    @NonNull
    public final EditText typeEdit;
    @NonNull
    public final EditText dosageEdit;
    @NonNull
    public final TextView endDateText;
    @NonNull
    public final Button saveButton;
    /**
     * Java runs this initialiser after the super call and before the rest of the constructor, so
     * the later invalidateAll leaves the flag at 1.
     */
    private long mDirtyFlags = -1;

    public MedicationsAddFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the views by slot, ready for the
        // fields below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private MedicationsAddFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.nameEdit = (EditText) bindings[1];
        this.typeEdit = (EditText) bindings[2];
        this.dosageEdit = (EditText) bindings[3];
        this.endDateText = (TextView) bindings[4];
        this.saveButton = (Button) bindings[5];
        ((View) bindings[0]).setTag(null);
        // The root's own tag was just cleared; storing this binding on the root lets
        // DataBindingUtil find the binding from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a first rebind.
        invalidateAll();
    }

    @NonNull
    public static MedicationsAddFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.medications_add_fragment, root, attachToRoot);
    }

    @NonNull
    public static MedicationsAddFragmentBinding bind(@NonNull View view) {
        return (MedicationsAddFragmentBinding) DataBindingUtil.bind(view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit; any non-zero value means a rebind is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so running the bindings only clears the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
