/*
 * Holds typed references to the profile form's views and to the binding of the included photo
 * header, all found once by mapBindings when the binding is built. The class declares no
 * variables, so its bind cycle only tracks a dirty flag and passes invalidation, pending checks
 * and execution on to the header binding. The private constructor casts each slot of the bindings
 * array to its field, so the slot numbers in the static block and those casts must stay in step.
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
import com.google.android.material.chip.ChipGroup;
import com.ixtatia.android.R;

/**
 * Binding for the fragment_profile layout: the profile form (names, email, phone, birth date, gender, weight unit, height, weight, city, address) under the profile header.
 */
public class FragmentProfileBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 14 slots are the root at 0, the twelve views at 1 to 12 and the included header at
        // 13; setIncludes puts that include under the root (index 0) and stores its binding in
        // slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"layout_profile_photo"}, new int[]{13}, new int[]{R.layout.layout_profile_photo});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_name_input, 1);
        sViewsWithIds.put(R.id.last_name_input, 2);
        sViewsWithIds.put(R.id.email_input, 3);
        sViewsWithIds.put(R.id.phone_input, 4);
        sViewsWithIds.put(R.id.birth_date_input, 5);
        sViewsWithIds.put(R.id.hsv_profile_gender_type_selector, 6);
        sViewsWithIds.put(R.id.hsv_profile_weight_type_selector, 7);
        sViewsWithIds.put(R.id.height_input, 8);
        sViewsWithIds.put(R.id.weight_input, 9);
        sViewsWithIds.put(R.id.city_input, 10);
        sViewsWithIds.put(R.id.address_input, 11);
        sViewsWithIds.put(R.id.save_button, 12);
    }

    @NonNull
    public final LayoutProfilePhotoBinding header;

    @NonNull
    public final EditText firstNameInput;

    @NonNull
    public final EditText lastNameInput;

    @NonNull
    public final EditText emailInput;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText birthDateInput;

    @NonNull
    public final ChipGroup hsvProfileGenderTypeSelector;

    @NonNull
    public final ChipGroup hsvProfileWeightTypeSelector;

    @NonNull
    public final EditText heightInput;

    @NonNull
    public final EditText weightInput;

    @NonNull
    public final EditText cityInput;

    @NonNull
    public final EditText addressInput;

    @NonNull
    public final Button saveButton;

    public FragmentProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 14-slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.firstNameInput = (EditText) bindings[1];
        this.lastNameInput = (EditText) bindings[2];
        this.emailInput = (EditText) bindings[3];
        this.phoneInput = (EditText) bindings[4];
        this.birthDateInput = (EditText) bindings[5];
        this.hsvProfileGenderTypeSelector = (ChipGroup) bindings[6];
        this.hsvProfileWeightTypeSelector = (ChipGroup) bindings[7];
        this.heightInput = (EditText) bindings[8];
        this.weightInput = (EditText) bindings[9];
        this.cityInput = (EditText) bindings[10];
        this.addressInput = (EditText) bindings[11];
        this.saveButton = (Button) bindings[12];
        this.header = (LayoutProfilePhotoBinding) bindings[13];
        // Registers the header as a contained binding, so a rebind the header requests is routed
        // through this binding.
        setContainedBinding(this.header);
        ((View) bindings[0]).setTag(null);
        // Mapping is done, so the root's tag has been cleared, and setRootTag now links the root
        // view to this binding.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The header is invalidated as well, so both bindings rebind on the same pass.
            mDirtyFlags = 0x1L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the included header has unbound changes.
        return header.hasPendingBindings();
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
        // Clearing the flag and then running the header's bindings settles both in one pass.
        executeBindingsOn(header);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 1; any
     * non-zero value counts as pending until executeBindings writes 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
