/*
 * Holds direct references to the views of the fragment_authorize_invitation layout, found once
 * when the binding is created. The static table maps each view ID to a slot in the array that
 * mapBindings fills, with slot 0 as the root, and the private constructor casts each slot into its
 * field. No variables are declared: setVariable and onFieldChange return false and executeBindings
 * only clears the dirty flags, so a rebind changes no view.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.HeightPickerView;

/**
 * Binding for the fragment_authorize_invitation layout: the invitation's message and the patient's form (names, phone, country, sex, birth date, height) with an error line under each field, and the confirm button.
 */
public class FragmentAuthorizeInvitationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indexes read in the private constructor and stay below
        // the count of 16 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_invitation_message, 1);
        sViewsWithIds.put(R.id.invitation_first_name_input, 2);
        sViewsWithIds.put(R.id.tv_firstname_not_valid, 3);
        sViewsWithIds.put(R.id.invitation_last_name_input, 4);
        sViewsWithIds.put(R.id.tv_last_name_not_valid, 5);
        sViewsWithIds.put(R.id.invitation_phone_input, 6);
        sViewsWithIds.put(R.id.tv_phone_not_valid, 7);
        sViewsWithIds.put(R.id.country_input, 8);
        sViewsWithIds.put(R.id.sex_input, 9);
        sViewsWithIds.put(R.id.tv_gender_not_valid, 10);
        sViewsWithIds.put(R.id.invitation_birth_date_input, 11);
        sViewsWithIds.put(R.id.tv_dob_not_valid, 12);
        sViewsWithIds.put(R.id.height_picker, 13);
        sViewsWithIds.put(R.id.tv_height_not_valid, 14);
        sViewsWithIds.put(R.id.confirm_button, 15);
    }

    @NonNull
    public final TextView tvInvitationMessage;

    @NonNull
    public final EditText invitationFirstNameInput;

    @NonNull
    public final TextView tvFirstnameNotValid;

    @NonNull
    public final EditText invitationLastNameInput;

    @NonNull
    public final TextView tvLastNameNotValid;

    @NonNull
    public final EditText invitationPhoneInput;

    @NonNull
    public final TextView tvPhoneNotValid;

    @NonNull
    public final MaterialAutoCompleteTextView countryInput;

    @NonNull
    public final MaterialAutoCompleteTextView sexInput;

    @NonNull
    public final TextView tvGenderNotValid;

    @NonNull
    public final EditText invitationBirthDateInput;

    @NonNull
    public final TextView tvDobNotValid;

    @NonNull
    public final HeightPickerView heightPicker;

    @NonNull
    public final TextView tvHeightNotValid;

    @NonNull
    public final Button confirmButton;

    public FragmentAuthorizeInvitationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at 0 plus the 15 views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentAuthorizeInvitationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange never has one to handle.
        super(bindingComponent, root, 0);
        this.tvInvitationMessage = (TextView) bindings[1];
        this.invitationFirstNameInput = (EditText) bindings[2];
        this.tvFirstnameNotValid = (TextView) bindings[3];
        this.invitationLastNameInput = (EditText) bindings[4];
        this.tvLastNameNotValid = (TextView) bindings[5];
        this.invitationPhoneInput = (EditText) bindings[6];
        this.tvPhoneNotValid = (TextView) bindings[7];
        this.countryInput = (MaterialAutoCompleteTextView) bindings[8];
        this.sexInput = (MaterialAutoCompleteTextView) bindings[9];
        this.tvGenderNotValid = (TextView) bindings[10];
        this.invitationBirthDateInput = (EditText) bindings[11];
        this.tvDobNotValid = (TextView) bindings[12];
        this.heightPicker = (HeightPickerView) bindings[13];
        this.tvHeightNotValid = (TextView) bindings[14];
        this.confirmButton = (Button) bindings[15];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value is replaced by 1 and a
        // rebind is requested.
        invalidateAll();
    }

    @NonNull
    public static FragmentAuthorizeInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates and binds with the default DataBindingComponent; root and attachToRoot behave
        // as in LayoutInflater.inflate.
        return ViewDataBinding.<FragmentAuthorizeInvitationBinding>inflateInternal(inflater, R.layout.fragment_authorize_invitation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean invalidateAll ran and executeBindings has not yet cleared them.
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
            // Nothing is bound; clearing the flags ends the pending state that hasPendingBindings
            // reports.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set and is read and written only inside synchronized (this).
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
