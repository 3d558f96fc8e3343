/*
 * Declares the seven view fields of the fragment_add_medication_to_schedule layout and the static
 * ways to inflate it. The class is abstract, so a subclass must map the views and pass them in.
 * FragmentAddMedicationToScheduleBindingImpl does this, in the constructor's parameter order. Both
 * inflate paths load the layout by its resource id through ViewDataBinding.inflateInternal. The
 * binding class returned is whichever one the library registers for that layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.AddActivitySectionView;

/**
 * Data-binding class for the fragment_add_medication_to_schedule layout. Its fields hold the views
 * found in that layout.
 */
public abstract class FragmentAddMedicationToScheduleBinding extends ViewDataBinding {

	/**
	 * The three section views, the title, the save button and the two lists are final, so they are
	 * set once in the constructor.
	 */
	public final AddActivitySectionView sectionFirst;

	public final AddActivitySectionView sectionSecond;

	public final TextView titleView;

	public final AddActivitySectionView sectionThird;

	public final Button saveButton;

	public final RecyclerView listFirst;

	public final RecyclerView listSecond;


	/**
	 * attachToParent decides whether the inflated root is added to container.
	 */
	public static FragmentAddMedicationToScheduleBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
		// Uses the library's default component, so callers that have no component of their own can
		// inflate the layout.
		return inflateWithComponent(inflater, container, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}

	/**
	 * saveButton comes before sectionThird here, unlike the field order, so callers must pass
	 * views in this order.
	 */
	protected FragmentAddMedicationToScheduleBinding(Object bindingComponent, View root, int localFieldCount,
													  AddActivitySectionView sectionFirst,
													  AddActivitySectionView sectionSecond,
													  TextView titleView,
													  Button saveButton,
													  AddActivitySectionView sectionThird, RecyclerView listFirst, RecyclerView listSecond) {

		// localFieldCount sizes the library's table of observed fields. The Impl passes 0 because
		// it observes none.
		super(bindingComponent, root, localFieldCount);
		this.sectionFirst = sectionFirst;
		this.sectionSecond = sectionSecond;
		this.titleView = titleView;
		this.saveButton = saveButton;
		this.sectionThird = sectionThird;
		this.listFirst = listFirst;
		this.listSecond = listSecond;
	}

	/**
	 * Creates the views and the binding in one call. The component passed here reaches the
	 * subclass constructor.
	 */
	@Deprecated
	public static FragmentAddMedicationToScheduleBinding inflateWithComponent(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object bindingComponent) {
		// The cast holds only if the layout's binding is this class or a subclass.
		return (FragmentAddMedicationToScheduleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_medication_to_schedule, container, attachToParent, bindingComponent);
	}
}
