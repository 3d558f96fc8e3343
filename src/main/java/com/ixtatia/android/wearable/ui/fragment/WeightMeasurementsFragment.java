/*
 * Shows the latest weight reading on a watch screen, or a no-measurement panel when there is none.
 * The host activity, if it implements MeasurementsDescriptionCallback, is kept from onAttach to
 * onDetach. The fragment pulls the current value once the WatchViewStub finishes inflating.
 * Between onResume and onPause it is registered with the host to receive pushed changes. Both
 * paths end in applyData, which needs initViews to have looked up the views first.
 */
package com.ixtatia.android.wearable.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.android.wearable.R;
import com.ixtatia.android.wearable.utils.MeasurementsDescriptionCallback;
import com.ixtatia.android.wearable.utils.MeasurementsDescriptionChangedListener;
import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;
import com.ixtatia.shared.wearable.datamodel.WeightMeasurementsDescription;

public class WeightMeasurementsFragment extends Fragment implements MeasurementsDescriptionChangedListener {

    private TextView weight;
    private TextView fat;
    private TextView muscle;
    private TextView measurementDate;
    /**
     * Shown when there is data, with noMeasurementPanel shown otherwise. A non-null
     * noMeasurementPanel also marks that initViews has already run.
     */
    private ViewGroup weightMeasurementDataContainer;
    private ViewGroup noMeasurementPanel;
    /**
     * The host activity used as the data source. It is null when the host does not implement the
     * interface, and after onDetach, so every use checks for null.
     */
    private MeasurementsDescriptionCallback measurementsDescriptionCallback;

    public static WeightMeasurementsFragment newInstance() {
        return new WeightMeasurementsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the framework adds the returned view to container
        // itself.
        final View view = inflater.inflate(R.layout.fragment_weight_measurement_details, container, false);
        WatchViewStub stub = (WatchViewStub) view.findViewById(R.id.stub);
        // The stub picks its round or rectangular layout asynchronously, so the child views can
        // only be looked up once this listener fires, not right after inflate.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                // Searches from the outer root, which also finds the views inside the layout the
                // stub inflated.
                initViews(view);
            }
        });
        return view;
    }

    /**
     * Caches the child views and, if a data source is attached, shows its current value, so the
     * screen is filled even before any change is pushed. Without a callback, both panels keep
     * their layout's initial visibility.
     */
    private void initViews(View rootView) {
        weightMeasurementDataContainer = (ViewGroup) rootView.findViewById(R.id.weight_measurement_data_container);
        noMeasurementPanel = (ViewGroup) rootView.findViewById(R.id.no_weight_measurements_panel);
        weight = (TextView) rootView.findViewById(R.id.weight_value);
        fat = (TextView) rootView.findViewById(R.id.body_fat_value);
        muscle = (TextView) rootView.findViewById(R.id.muscle_value);
        measurementDate = (TextView) rootView.findViewById(R.id.weight_measurement_date);
        if (measurementsDescriptionCallback != null) {
            WeightMeasurementsDescription data = measurementsDescriptionCallback.getLastWeightMeasurementsDescription();
            applyData(data);
        }
    }

    /**
     * This can fire only between onResume and onPause. applyData assumes initViews has already
     * run, so a call before stub inflation is skipped and initViews pulls the value instead.
     */
    @Override
    public void onLastWeightMeasurementsDescriptionChanged(WeightMeasurementsDescription lastWeightMeasurements) {
        if (noMeasurementPanel == null) {
            return;
        }
        applyData(lastWeightMeasurements);
    }

    @Override
    public void onBPMeasurementsDescriptionChanged(int position, BPMeasurementsDescription description) {

    }

    /**
     * A null description means no measurement: the panel is shown and the data container hidden.
     * Otherwise it is the reverse, and the four text fields are filled. This must run after
     * initViews, since it uses the cached views without checks.
     */
    private void applyData(WeightMeasurementsDescription data) {
        if (data == null) {
            noMeasurementPanel.setVisibility(View.VISIBLE);
            weightMeasurementDataContainer.setVisibility(View.GONE);
        } else {
            noMeasurementPanel.setVisibility(View.GONE);
            weightMeasurementDataContainer.setVisibility(View.VISIBLE);
            weight.setText(data.weight);
            fat.setText(data.fat);
            muscle.setText(data.muscle);
            measurementDate.setText(data.date);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with removal in onPause, so the listener can only be reached
        // while the fragment is resumed. The Javadoc on the change handler relies on this.
        if (measurementsDescriptionCallback != null) {
            measurementsDescriptionCallback.addMeasurementsDescriptionChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (measurementsDescriptionCallback != null) {
            measurementsDescriptionCallback.removeMeasurementsDescriptionChangedListener(this);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that do not implement the interface are accepted. The cast fails, the exception is
        // ignored and the field stays null, so the fragment neither loads nor receives data.
        try {
            measurementsDescriptionCallback = (MeasurementsDescriptionCallback) activity;
        } catch (ClassCastException ignore) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference ends use of the activity; the listener was already removed in
        // onPause.
        measurementsDescriptionCallback = null;
    }
}
