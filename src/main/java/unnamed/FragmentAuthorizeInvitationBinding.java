package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.HeightPickerView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentAuthorizeInvitationBinding extends FragmentAuthorizeInvitationBinding2 {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root NestedScrollView, so
   * ids use 1 to 30.
   */
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    viewsWithIds.put(R.id.guide_margin_start, 1);
    viewsWithIds.put(R.id.guide_margin_end, 2);
    viewsWithIds.put(R.id.tv_invitation_message, 3);
    viewsWithIds.put(R.id.invitation_first_name_input_title, 4);
    viewsWithIds.put(R.id.invitation_first_name_input_layout, 5);
    viewsWithIds.put(R.id.invitation_first_name_input, 6);
    viewsWithIds.put(R.id.tv_firstname_not_valid, 7);
    viewsWithIds.put(R.id.invitation_last_name_input_title, 8);
    viewsWithIds.put(R.id.invitation_last_name_input_layout, 9);
    viewsWithIds.put(R.id.invitation_last_name_input, 10);
    viewsWithIds.put(R.id.tv_last_name_not_valid, 11);
    viewsWithIds.put(R.id.invitation_phone_input_title, 12);
    viewsWithIds.put(R.id.invitation_phone_input_layout, 13);
    viewsWithIds.put(R.id.invitation_phone_input, 14);
    viewsWithIds.put(R.id.tv_phone_not_valid, 15);
    viewsWithIds.put(R.id.invitation_country_input_title, 16);
    viewsWithIds.put(R.id.invitation_country_input_layout, 17);
    viewsWithIds.put(R.id.invitation_country_input, 18);
    viewsWithIds.put(R.id.invitation_dob_input_title, 19);
    viewsWithIds.put(R.id.invitation_dob_input_layout, 20);
    viewsWithIds.put(R.id.invitation_dob_input, 21);
    viewsWithIds.put(R.id.tv_dob_not_valid, 22);
    viewsWithIds.put(R.id.invitation_height_input_title, 23);
    viewsWithIds.put(R.id.invitation_height_input, 24);
    viewsWithIds.put(R.id.tv_height_not_valid, 25);
    viewsWithIds.put(R.id.invitation_sex_input_title, 26);
    viewsWithIds.put(R.id.invitation_sex_input_layout, 27);
    viewsWithIds.put(R.id.invitation_sex_input, 28);
    viewsWithIds.put(R.id.tv_gender_not_valid, 29);
    viewsWithIds.put(R.id.btn_authorize, 30);
  }

  private final NestedScrollView scrollView;
  /**
   * Starts non-zero, so bindings count as pending before the first executeBindings; the
   * constructor's invalidateAll sets it to 1 anyway.
   */
  private long dirtyFlags = -1;

  public FragmentAuthorizeInvitationBinding(DataBindingComponent bindingComponent, View root) {
    // 31 slots are the root plus the 30 ids above. Adding a view means raising this and adding its
    // entry.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includedLayouts, viewsWithIds));
  }

  private FragmentAuthorizeInvitationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order must follow the superclass constructor, and each index must match the slot
    // given to that view's id above. A wrong index passes the wrong view or throws
    // ClassCastException.
    super(bindingComponent, root, 0,
        (Button) bindings[30],
        (Guideline) bindings[2],
        (Guideline) bindings[1],
        (MaterialAutoCompleteTextView) bindings[18],
        (TextInputLayout) bindings[17],
        (TextView) bindings[16],
        (TextInputEditText) bindings[21],
        (TextInputLayout) bindings[20],
        (TextView) bindings[19],
        (TextInputEditText) bindings[6],
        (TextInputLayout) bindings[5],
        (TextView) bindings[4],
        (HeightPickerView) bindings[24],
        (TextView) bindings[23],
        (TextInputEditText) bindings[10],
        (TextInputLayout) bindings[9],
        (TextView) bindings[8],
        (TextInputEditText) bindings[14],
        (TextInputLayout) bindings[13],
        (TextView) bindings[12],
        (MaterialAutoCompleteTextView) bindings[28],
        (TextInputLayout) bindings[27],
        (TextView) bindings[26],
        (TextView) bindings[22],
        (TextView) bindings[7],
        (TextView) bindings[29],
        (TextView) bindings[25],
        (TextView) bindings[3],
        (TextView) bindings[11],
        (TextView) bindings[15]);
    this.scrollView = (NestedScrollView) bindings[0];
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * No variables are bound, so executing only clears the dirty flags.
   */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    // Flags are set under the lock, and the rebind is requested only after it is released.
    synchronized (this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
