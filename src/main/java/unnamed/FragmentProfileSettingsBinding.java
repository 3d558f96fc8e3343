/*
 * Data binding for the profile settings screen. It maps 32 view slots from the inflated layout,
 * holds an included toolbar binding, and keeps four character counters of the form "<length>/30"
 * in step with four edit texts. A long of dirty bits records what must be rebound: 0x20 means
 * everything, and 0x2, 0x4, 0x8 and 0x10 each mean that one edit text changed. Text watchers set
 * their bit and call requestRebind. executeBindings later takes and clears the bits under the
 * lock, updates only the matching counter labels, and then rebinds the toolbar.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentProfileSettingsBinding extends ProfileSettingsBinding  {

    /**
     * Declares which slots hold included layouts; only slot 1 does.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view ids of views that carry no binding tag to their slot in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x20. It is
     * read and written only while holding this object's monitor.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView mboundView0;

    /**
     * Attached to phoneEditText in executeBindings. It sets 0x10, so the next pass recounts that
     * field and updates genderLabel.
     */
    private InverseBindingListener firstNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The bit is set under the same lock that executeBindings uses, so a change arriving
            // during a pass is kept for the next pass rather than lost.
            synchronized (FragmentProfileSettingsBinding.this) {
                mDirtyFlags |= 0x10L;
            }
            requestRebind();
        }
    };
    /**
     * Attached to weightEditText; bit 0x2 drives the unitsLabel counter.
     */
    private InverseBindingListener lastNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentProfileSettingsBinding.this) {
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
        }
    };
    /**
     * Attached to birthdayEditText; bit 0x8 drives the emailLabel counter.
     */
    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentProfileSettingsBinding.this) {
                mDirtyFlags |= 0x8L;
            }
            requestRebind();
        }
    };
    /**
     * Attached to dateEditText; bit 0x4 drives the phoneLabel counter.
     */
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentProfileSettingsBinding.this) {
                mDirtyFlags |= 0x4L;
            }
            requestRebind();
        }
    };

    static {
        // The 32 slots are laid out as follows: 0 is the root ScrollView, 1 to 5 are views found
        // by tag, 6 is the included layout, and 7 to 31 come from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // The layout_profile_photo include sits inside the view in slot 1, and its binding is
        // stored in slot 6, which the constructor casts to ToolbarBinding.
        sIncludes.setIncludes(1, new String[] {"layout_profile_photo"}, new int[] {6},
                new int[] {com.ixtatia.android.R.layout.layout_profile_photo});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixtatia.android.R.id.dranevik_plus_heading_image, 7);
        sViewsWithIds.put(com.ixtatia.android.R.id.tv_profile_edit, 8);
        sViewsWithIds.put(com.ixtatia.android.R.id.cl_profile_detailed, 9);
        sViewsWithIds.put(com.ixtatia.android.R.id.textView5, 10);
        sViewsWithIds.put(com.ixtatia.android.R.id.textView6, 11);
        sViewsWithIds.put(com.ixtatia.android.R.id.et_profile_name, 12);
        sViewsWithIds.put(com.ixtatia.android.R.id.et_profile_lastname, 13);
        sViewsWithIds.put(com.ixtatia.android.R.id.et_profile_email, 14);
        sViewsWithIds.put(com.ixtatia.android.R.id.et_profile_password, 15);
        sViewsWithIds.put(com.ixtatia.android.R.id.et_profile_password_field, 16);
        sViewsWithIds.put(com.ixtatia.android.R.id.et_profile_date_of_birth, 17);
        sViewsWithIds.put(com.ixtatia.android.R.id.hsv_profile_gender_type_selector, 18);
        sViewsWithIds.put(com.ixtatia.android.R.id.profile_female, 19);
        sViewsWithIds.put(com.ixtatia.android.R.id.profile_male, 20);
        sViewsWithIds.put(com.ixtatia.android.R.id.hsv_profile_weight_type_selector, 21);
        sViewsWithIds.put(com.ixtatia.android.R.id.profile_kilos, 22);
        sViewsWithIds.put(com.ixtatia.android.R.id.profile_pounds, 23);
        sViewsWithIds.put(com.ixtatia.android.R.id.profile_stones, 24);
        sViewsWithIds.put(com.ixtatia.android.R.id.et_profile_height, 25);
        sViewsWithIds.put(com.ixtatia.android.R.id.et_profile_weight, 26);
        sViewsWithIds.put(com.ixtatia.android.R.id.textView7, 27);
        sViewsWithIds.put(com.ixtatia.android.R.id.et_profile_care_provider_name, 28);
        sViewsWithIds.put(com.ixtatia.android.R.id.et_profile_care_provider_email, 29);
        sViewsWithIds.put(com.ixtatia.android.R.id.tv_profile_bottom_text, 30);
        sViewsWithIds.put(com.ixtatia.android.R.id.btn_profile_save, 31);
    }

    public FragmentProfileSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and fills the array by tag or id before the private constructor
        // casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private FragmentProfileSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Passes 1 as the local field count. Each slot's cast must match the view type in the
        // layout, or a ClassCastException is thrown here.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[31]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.EditText) bindings[29]
                , (android.widget.EditText) bindings[28]
                , (android.widget.EditText) bindings[17]
                , (android.widget.EditText) bindings[14]
                , (android.widget.EditText) bindings[25]
                , (android.widget.EditText) bindings[13]
                , (android.widget.EditText) bindings[12]
                , (com.google.android.material.textfield.TextInputLayout) bindings[15]
                , (com.google.android.material.textfield.TextInputEditText) bindings[16]
                , (android.widget.EditText) bindings[26]
                , (com.google.android.material.chip.ChipGroup) bindings[18]
                , (com.google.android.material.chip.ChipGroup) bindings[21]
                , (com.google.android.material.chip.Chip) bindings[19]
                , (com.google.android.material.chip.Chip) bindings[22]
                , (com.google.android.material.chip.Chip) bindings[20]
                , (unnamed.ToolbarBinding) bindings[6]
                , (com.google.android.material.chip.Chip) bindings[23]
                , (com.google.android.material.chip.Chip) bindings[24]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
        );
        // The lookup tags have served their purpose once the slots are filled, so they are
        // cleared.
        this.settingsLayout.setTag(null);
        mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        // Registers the included toolbar binding as a child of this one.
        setContainedBinding(this.toolbar);
        this.genderLabel.setTag(null);
        this.unitsLabel.setTag(null);
        this.emailLabel.setTag(null);
        this.phoneLabel.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which is the one that installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending single-field bits. Nothing is
                // lost, because every counter mask includes 0x20 and so the full pass recomputes
                // them all.
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts, because executeBindings rebinds it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; any bit set after this point triggers a later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.Editable weightEditTextEditableText = null;
        android.text.Editable dateEditTextEditableText = null;
        android.text.Editable phoneEditTextEditableText = null;
        java.lang.String stringValueOfBirthdayEditTextEditableTextLength30 = null;
        java.lang.String stringValueOfWeightEditTextEditableTextLength30 = null;
        android.text.Editable birthdayEditTextEditableText = null;
        java.lang.String stringValueOfDateEditTextEditableTextLength30 = null;
        java.lang.String stringValueOfPhoneEditTextEditableTextLength30 = null;

        // Character counters in the form "<length>/30"
        if ((dirtyFlags & 0x22L) != 0) {
            // Each mask pairs one field's bit with 0x20, and a null Editable counts as length 0.
            // For example, weightEditText holding "72.5" gives "4/30".
            weightEditTextEditableText = this.weightEditText.getText();
            stringValueOfWeightEditTextEditableTextLength30 =
                    (weightEditTextEditableText != null ? weightEditTextEditableText.length() : 0) + "/30";
        }
        if ((dirtyFlags & 0x24L) != 0) {
            dateEditTextEditableText = this.dateEditText.getText();
            stringValueOfDateEditTextEditableTextLength30 =
                    (dateEditTextEditableText != null ? dateEditTextEditableText.length() : 0) + "/30";
        }
        if ((dirtyFlags & 0x28L) != 0) {
            birthdayEditTextEditableText = this.birthdayEditText.getText();
            stringValueOfBirthdayEditTextEditableTextLength30 =
                    (birthdayEditTextEditableText != null ? birthdayEditTextEditableText.length() : 0) + "/30";
        }
        if ((dirtyFlags & 0x30L) != 0) {
            phoneEditTextEditableText = this.phoneEditText.getText();
            stringValueOfPhoneEditTextEditableTextLength30 =
                    (phoneEditTextEditableText != null ? phoneEditTextEditableText.length() : 0) + "/30";
        }
        // Watchers are installed only on a full pass, so the text changes they report do not
        // register them again.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, null, null, null, firstNameListener);
            TextViewBindingAdapter.setTextWatcher(this.weightEditText, null, null, null, lastNameListener);
            TextViewBindingAdapter.setTextWatcher(this.birthdayEditText, null, null, null, emailListener);
            TextViewBindingAdapter.setTextWatcher(this.dateEditText, null, null, null, passwordListener);
        }
        // For example, typing "abc" into phoneEditText sets 0x10, and this pass then writes "3/30"
        // to genderLabel.
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.genderLabel, stringValueOfPhoneEditTextEditableTextLength30);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            TextViewBindingAdapter.setText(this.unitsLabel, stringValueOfWeightEditTextEditableTextLength30);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.emailLabel, stringValueOfBirthdayEditTextEditableTextLength30);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.phoneLabel, stringValueOfDateEditTextEditableTextLength30);
        }
        // Runs the toolbar's pending bindings as part of the same pass.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    /**
     * There are no binding variables, so every variable id is rejected.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind through this
     * method.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
