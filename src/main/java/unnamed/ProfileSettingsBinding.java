/*
 * Abstract data binding for the profile settings layout, holding final references to its views.
 * These include text fields for personal data, chip groups and chips for gender and units, labels,
 * a confirm button and a nested toolbar binding. The views are handed in once through the
 * constructor. inflate builds an instance from fragment_profile_settings using the default data
 * binding component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ProfileSettingsBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final ConstraintLayout profileLayout;

  public final ConstraintLayout settingsLayout;

  public final EditText nameEditText;

  public final EditText surnameEditText;

  public final EditText emailEditText;

  public final EditText phoneEditText;

  public final EditText heightEditText;

  public final EditText weightEditText;

  public final EditText birthdayEditText;

  public final TextInputLayout dateInputLayout;

  public final TextInputEditText dateEditText;

  public final EditText addressEditText;

  public final ChipGroup genderChipGroup;

  public final ChipGroup unitChipGroup;

  public final Chip maleChip;

  public final Chip femaleChip;

  public final Chip otherChip;

  /**
   * The toolbar is held as its own binding rather than as a plain view.
   */
  public final ToolbarBinding toolbar;

  public final Chip metricChip;

  public final Chip imperialChip;

  public final ImageView imageView;

  public final TextView titleText;

  public final TextView nameLabel;

  public final TextView heightLabel;

  public final TextView weightLabel;

  public final TextView birthdayLabel;

  public final TextView genderLabel;

  public final TextView unitsLabel;

  public final TextView emailLabel;

  public final TextView phoneLabel;

  /**
   * The concrete binding passes in every view, and each is assigned once. Parameters match by
   * position, so swapping two arguments of the same type, such as the many EditText ones, would
   * compile and go unnoticed.
   */
  protected ProfileSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, ConstraintLayout profileLayout, ConstraintLayout settingsLayout,
      EditText nameEditText, EditText surnameEditText, EditText emailEditText,
      EditText phoneEditText, EditText heightEditText, EditText weightEditText,
      EditText birthdayEditText, TextInputLayout dateInputLayout, TextInputEditText dateEditText,
      EditText addressEditText, ChipGroup genderChipGroup, ChipGroup unitChipGroup, Chip maleChip,
      Chip femaleChip, Chip otherChip, ToolbarBinding toolbar, Chip metricChip, Chip imperialChip,
      ImageView imageView, TextView titleText, TextView nameLabel, TextView heightLabel,
      TextView weightLabel, TextView birthdayLabel, TextView genderLabel, TextView unitsLabel,
      TextView emailLabel, TextView phoneLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.profileLayout = profileLayout;
    this.settingsLayout = settingsLayout;
    this.nameEditText = nameEditText;
    this.surnameEditText = surnameEditText;
    this.emailEditText = emailEditText;
    this.phoneEditText = phoneEditText;
    this.heightEditText = heightEditText;
    this.weightEditText = weightEditText;
    this.birthdayEditText = birthdayEditText;
    this.dateInputLayout = dateInputLayout;
    this.dateEditText = dateEditText;
    this.addressEditText = addressEditText;
    this.genderChipGroup = genderChipGroup;
    this.unitChipGroup = unitChipGroup;
    this.maleChip = maleChip;
    this.femaleChip = femaleChip;
    this.otherChip = otherChip;
    this.toolbar = toolbar;
    this.metricChip = metricChip;
    this.imperialChip = imperialChip;
    this.imageView = imageView;
    this.titleText = titleText;
    this.nameLabel = nameLabel;
    this.heightLabel = heightLabel;
    this.weightLabel = weightLabel;
    this.birthdayLabel = birthdayLabel;
    this.genderLabel = genderLabel;
    this.unitsLabel = unitsLabel;
    this.emailLabel = emailLabel;
    this.phoneLabel = phoneLabel;
  }

  /**
   * Passes DataBindingUtil's default component, so callers do not need to supply one.
   */
  public static ProfileSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileSettingsBinding inflateWithComponent(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates fragment_profile_settings into root, attaching it only when
    // attachToRoot is true, and the result is cast to this type.
    return (ProfileSettingsBinding) ViewDataBinding.inflateInternal(inflater, com.ixtatia.android.R.layout.fragment_profile_settings, root, attachToRoot, component);
  }

}
