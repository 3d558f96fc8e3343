/*
 * An abstract data binding base that exposes the doctor invitation view. A subclass finds that
 * view and passes it in with the root.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.ui.widget.DoctorInvitationView;

/**
 * The views of the item_doctor_invitation layout, handed in by ItemDoctorInvitationBinding.
 */
public abstract class BaseDoctorInvitationBinding extends ViewDataBinding {
    public final DoctorInvitationView doctorInvitationView;

    protected BaseDoctorInvitationBinding(Object bindingComponent, View root, int localFieldCount,
            DoctorInvitationView doctorInvitationView) {
        // bindingComponent, root and localFieldCount go straight to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.doctorInvitationView = doctorInvitationView;
    }
}
