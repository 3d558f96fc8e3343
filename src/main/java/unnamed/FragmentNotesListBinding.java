/*
 * Binds the notes layout and exposes the notes recycler view, a photo preview image and two button
 * views as final fields. mapBindings fills a five-slot array from the static id table, with the
 * root in slot 0, and the constructor casts each slot to its field. The caller does all wiring
 * through these fields. The binding itself only tracks a dirty flag, which invalidateAll sets and
 * executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

/**
 * Binding for the fragment_notes_list layout: the groups of notes to pick from, the note's photo and the buttons that add a photo and save.
 */
public class FragmentNotesListBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 4 in field order, and the root takes slot 0, hence a size of 5.
        sViewsWithIds.put(R.id.rv_notes, 1);
        sViewsWithIds.put(R.id.photo_preview, 2);
        sViewsWithIds.put(R.id.add_photo_button, 3);
        sViewsWithIds.put(R.id.save_button, 4);
    }

    @NonNull
    public final RecyclerView rvNotes;
    @NonNull
    public final ImageView photoPreview;
    /**
     * Both buttons are held as plain View, so listeners can be set directly but button-specific
     * calls need a cast.
     */
    @NonNull
    public final View addPhotoButton;
    @NonNull
    public final View saveButton;

    public FragmentNotesListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentNotesListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rvNotes = (RecyclerView) bindings[1];
        // Slot 2 must hold an ImageView, or the cast throws.
        this.photoPreview = (ImageView) bindings[2];
        this.addPhotoButton = (View) bindings[3];
        this.saveButton = (View) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentNotesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the default component. attachToRoot decides whether the new view is
        // added to root.
        return ViewDataBinding.<FragmentNotesListBinding>inflateInternal(inflater, R.layout.fragment_notes_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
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
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing triggers a rebind from a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll sets the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
