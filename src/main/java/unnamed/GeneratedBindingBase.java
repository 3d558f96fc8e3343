/*
 * Holds the layout's views as final fields that a concrete binding fills in through the protected
 * constructor; the binding component, root and local field count go straight to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment_data_sharing_confirmation layout: the confirmation text and the done
 * button between two margin guides.
 */
public abstract class GeneratedBindingBase extends ViewDataBinding {
  @NonNull
  public final Button btnInvitationDone;

  @NonNull
  public final Guideline guideMarginEnd;

  @NonNull
  public final Guideline guideMarginStart;

  @NonNull
  public final TextView tvInvitationConfirmation;

  protected GeneratedBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInvitationDone, Guideline guideMarginEnd, Guideline guideMarginStart,
      TextView tvInvitationConfirmation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInvitationDone = btnInvitationDone;
    this.guideMarginEnd = guideMarginEnd;
    this.guideMarginStart = guideMarginStart;
    this.tvInvitationConfirmation = tvInvitationConfirmation;
  }
}
