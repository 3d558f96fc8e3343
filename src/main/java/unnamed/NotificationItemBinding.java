/*
 * Data-binding base for the notification list item, exposing its two custom widgets. The inflate
 * helpers inflate layout_item_notification and return the binding cast to this type, so that
 * layout must produce a subclass of it. The plain inflate delegates to the component-taking
 * variant with the default binding component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.ClaimMeasurementsView;
import com.ixtatia.android.ui.widget.DoctorInvitationView;

public abstract class NotificationItemBinding extends ViewDataBinding {
    public final ClaimMeasurementsView claimMeasurementsView;
    public final DoctorInvitationView doctorInvitationView;

    protected NotificationItemBinding(final Object o, final View view, final int n, final ClaimMeasurementsView claimMeasurementsView, final DoctorInvitationView doctorInvitationView) {
        super(o, view, n);
        this.claimMeasurementsView = claimMeasurementsView;
        this.doctorInvitationView = doctorInvitationView;
    }

    /**
     * The boolean is passed through as attachToParent, so true adds the inflated root to viewGroup
     * at once.
     */
    public static NotificationItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflateWithComponent(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NotificationItemBinding inflateWithComponent(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // Any binding component given here is handed straight to inflateInternal with the fixed
        // notification layout id.
        return (NotificationItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_item_notification, viewGroup, b, o);
    }
}
